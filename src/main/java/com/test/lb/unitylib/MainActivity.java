/*
 * Lets Unity code hand this activity an APK path and open the system installer for it. On Android
 * 7.0 (API 24) and newer, the file is turned into a content Uri through a FileProvider. Older
 * versions use a plain file Uri. Read and write access to the Uri is then granted to every
 * activity that can handle the intent, and the intent is started.
 */
package com.test.lb.unitylib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void installApk(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String providerName;
            Log.v("android",path);
            File file = new File(path);
            Uri uri ;
               //android 7.0以上要通过FileProvider将File转化为Uri
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a provider declared in the manifest, or getUriForFile
                // throws an IllegalArgumentException, which the catch below swallows.
                providerName=this.getApplicationContext().getPackageName()+".fileProvider";
                Log.v("android",providerName);
                uri = FileProvider.getUriForFile(this, providerName, file);//通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else {
                uri = Uri.fromFile(file);
                Log.v("android",file.getAbsolutePath());
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            PackageManager manager = getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only the activities that startActivity could pick, so the
            // explicit grant reaches each possible installer.
            List<ResolveInfo> info = manager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : info) {
                //授权
                grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivity(intent);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

}
