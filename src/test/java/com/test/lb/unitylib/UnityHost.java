/*
 * Test helper and runnable example that drives MainActivity.installApk and reports the intent it
 * starts, if any. launch builds whichever activity the package manager names as launcher for
 * com.mm.lb_test. install places a relative name as a real file in the external files directory
 * before the call. It then renders the next started intent as one comparable string. run joins
 * both for every name given in the apk system property.
 */
package com.test.lb.unitylib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

// Start example: Android launches the app, the game's script installs each -Dapk name.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    static MainActivity launch() throws Exception {
        // As in a new process, no paths stay cached from an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mm.lb_test");
        // setup() takes the activity through create, start and resume. asSubclass throws
        // ClassCastException if the launcher class is not a MainActivity.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(MainActivity.class), launch).setup().get();
    }

    static String install(MainActivity activity, String name) throws Exception {
        File file = new File(name);
        // Absolute paths are passed through without writing anything. A relative name becomes a
        // file holding its own name, so "update.apk" is 10 bytes.
        if (!name.startsWith("/")) {
            file = new File(activity.getExternalFilesDir(null), name);
            Files.write(file.toPath(), name.getBytes());
        }
        activity.installApk(file.getPath());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The byte count opens the URI through the content resolver, so the summary only completes
        // if the URI really resolves to the file.
        return started == null ? "nothing started" : started.getData() + " " + started.getType() + " " + started.getAction() + " flags 0x"
                + Integer.toHexString(started.getFlags()) + ", "
                + activity.getContentResolver().openInputStream(started.getData()).readAllBytes().length + " bytes";
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = launch();
        System.out.println(activity.getLocalClassName() + " runs");
        // Without -Dapk, getProperty returns null and split throws a NullPointerException.
        for (String name : System.getProperty("apk").split(",")) {
            System.out.println(name + ": " + install(activity, name));
        }
    }
}
