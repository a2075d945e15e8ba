/*
 * Starts the system package installer for an APK file. The file is exposed through FileProvider
 * under the authority package name plus ".fileprovider". The VIEW intent is launched from
 * IndexActivity.instance, or from SetActivity.instance if that is null. With neither activity
 * alive nothing is started.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;

import java.io.File;

@TargetApi(14)
public final class ApkInstaller {
    public static void installApk(File apkFile) {
        Intent installIntent = new Intent("android.intent.action.VIEW");
        // FLAG_GRANT_READ_URI_PERMISSION grants read permission on the content URI to the
        // installer.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addCategory("android.intent.category.DEFAULT");
        // Added with addFlags after setFlags, because setFlags overwrites the whole flag set and
        // would drop this grant.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri contentUri = FileProvider.getUriForFile(App.getInstance(), App.getInstance().getPackageName() + ".fileprovider", apkFile);

        installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        if (IndexActivity.instance != null) {
            IndexActivity.instance.startActivity(installIntent);
        } else if (SetActivity.instance != null) {
            SetActivity.instance.startActivity(installIntent);
        }
    }
}
