/*
 * Requests one runtime permission, picked by index from the requiredPermissions array of the
 * activity reached through the owning IntUpdateTask, always with request code 1000001. Fine
 * location is requested together with coarse location; any other name is requested alone.
 * Exceptions, such as an index outside the array, are swallowed.
 */
package app.callbacks;

import android.util.Log;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.IntUpdateTask;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestTask implements Runnable {
    public final IntUpdateTask owner;
    public final int index;
    public PermissionRequestTask(IntUpdateTask intUpdateTask, int index) {
        this.owner = intUpdateTask;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IntUpdateTask fragmentTask = this.owner;
        int position = this.index;
        fragmentTask.getClass();
        try {
            IndexActivity activity = fragmentTask.activity;
            String str = activity.requiredPermissions[position];
            if (str.equals("android.permission.ACCESS_FINE_LOCATION")) {
                Log.i(activity.appTag, "请求定位");
                // The request goes through IndexActivity.instance, not the activity the array came
                // from, so results arrive there under code 1000001.
                ActivityCompat.requestPermissions(IndexActivity.instance, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1000001);
            } else {
                ActivityCompat.requestPermissions(IndexActivity.instance, new String[]{str}, 1000001);
            }
        } catch (Exception unused) {
        }
    }
}
