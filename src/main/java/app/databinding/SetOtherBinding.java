package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_other, built by SetOtherMapFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class SetOtherBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llBackButtonListen;
    public final LinearLayout llClearCache;
    public final LinearLayout llCloseNotify;
    public final LinearLayout llDefaultDesk;
    public final LinearLayout llDpi;
    public final LinearLayout llDpiHuifu;
    public final LinearLayout llGpsType;
    public final LinearLayout llHideTask;
    public final LinearLayout llHomeButtonListen;
    public final LinearLayout llHuifu;
    public final LinearLayout llPermission;
    public final SwitchCompat switchCloseNotify;
    public final SwitchCompat switchHideTask;
    public final SwitchCompat switchLandscape;
    public final SwitchCompat switchLockSceen;
    public final SwitchCompat switchStartAutoTodesk;
    public final SwitchCompat switchSyncTime;
    public final TextView txtBackButtonListen;
    public final TextView txtDpi;
    public final TextView txtGpsType;
    public final TextView txtHomeButtonListen;

    public SetOtherBinding(RelativeLayout rootView, LinearLayout llBackButtonListen,
            LinearLayout llClearCache, LinearLayout llCloseNotify, LinearLayout llDefaultDesk,
            LinearLayout llDpi, LinearLayout llDpiHuifu, LinearLayout llGpsType,
            LinearLayout llHideTask, LinearLayout llHomeButtonListen, LinearLayout llHuifu,
            LinearLayout llPermission, SwitchCompat switchCloseNotify, SwitchCompat switchHideTask,
            SwitchCompat switchLandscape, SwitchCompat switchLockSceen,
            SwitchCompat switchStartAutoTodesk, SwitchCompat switchSyncTime,
            TextView txtBackButtonListen, TextView txtDpi, TextView txtGpsType,
            TextView txtHomeButtonListen) {
        this.rootView = rootView;
        this.llBackButtonListen = llBackButtonListen;
        this.llClearCache = llClearCache;
        this.llCloseNotify = llCloseNotify;
        this.llDefaultDesk = llDefaultDesk;
        this.llDpi = llDpi;
        this.llDpiHuifu = llDpiHuifu;
        this.llGpsType = llGpsType;
        this.llHideTask = llHideTask;
        this.llHomeButtonListen = llHomeButtonListen;
        this.llHuifu = llHuifu;
        this.llPermission = llPermission;
        this.switchCloseNotify = switchCloseNotify;
        this.switchHideTask = switchHideTask;
        this.switchLandscape = switchLandscape;
        this.switchLockSceen = switchLockSceen;
        this.switchStartAutoTodesk = switchStartAutoTodesk;
        this.switchSyncTime = switchSyncTime;
        this.txtBackButtonListen = txtBackButtonListen;
        this.txtDpi = txtDpi;
        this.txtGpsType = txtGpsType;
        this.txtHomeButtonListen = txtHomeButtonListen;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
