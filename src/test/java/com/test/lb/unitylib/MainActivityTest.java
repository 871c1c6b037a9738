/*
 * Robolectric tests that start the app through its launcher and check the intent
 * MainActivity.installApk starts. On the default SDK a written file gets a content URI with read
 * permission granted. A forced SDK_INT of 23 gets a plain file URI. An absolute path that
 * UnityHost.install leaves unwritten starts nothing.
 */
package com.test.lb.unitylib;

import static org.junit.Assert.*;

import android.os.Build;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsMainActivity() throws Exception {
        assertTrue(UnityHost.launch().isResumed());
    }

    @Test
    public void installApkStartsInstaller() throws Exception {
        MainActivity activity = UnityHost.launch();
        // The flags suffix differs per case: 0x10000001 is FLAG_ACTIVITY_NEW_TASK plus
        // FLAG_GRANT_READ_URI_PERMISSION, and 0x10000000 is the new-task flag alone. The 10 bytes
        // are the length of "update.apk", which install writes as the file's content.
        String type = " application/vnd.android.package-archive android.intent.action.VIEW flags 0x";
        assertEquals("content://com.mm.lb_test.fileProvider/external_files/update.apk" + type + "10000001, 10 bytes",
                UnityHost.install(activity, "update.apk"));
        assertEquals("nothing started", UnityHost.install(activity, "/tmp/elsewhere.apk"));
        // This changes SDK_INT for the rest of the test, so only checks after this line see API
        // 23.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        String file = "file://" + activity.getExternalFilesDir(null) + "/update.apk";
        assertEquals(file + type + "10000000, 10 bytes", UnityHost.install(activity, "update.apk"));
    }
}
