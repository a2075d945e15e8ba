package app.binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_key_code, built by KeyCodeFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class KeyCodeBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnCancle;
    public final TextView btnInputKeycode;
    public final TextView btnOkKeycode;
    public final TextView btnSave;
    public final LinearLayout llActionPath;
    public final LinearLayout llAddTaskList;
    public final LinearLayout llKeycodeIntervalTime;
    public final LinearLayout llListenSet;
    public final LinearLayout llLogRestart;
    public final LinearLayout llStartAction;
    public final LinearLayout llStartActionApp;
    public final LinearLayout llStartSecond;
    public final LinearLayout llStartWhere;
    public final LinearLayout llStartWhere2;
    public final LinearLayout llTaskList;
    public final RelativeLayout rlAddTask;
    public final RelativeLayout rlKeycode;
    public final RecyclerView rlTaskList;
    public final SwitchCompat switchLogRestart;
    public final SwitchCompat switchStartLogListen;
    public final SwitchCompat switchStopKeyevent;
    public final TextView txtActionPath;
    public final TextView txtKeycode;
    public final TextView txtKeycodeIntervalTime;
    public final TextView txtListenSet;
    public final TextView txtNodata;
    public final TextView txtStartAction;
    public final TextView txtStartActionApp;
    public final TextView txtStartSecond;
    public final TextView txtStartWhere;
    public final TextView txtStartWhere2;

    public KeyCodeBinding(RelativeLayout rootView, TextView btnCancle, TextView btnInputKeycode,
            TextView btnOkKeycode, TextView btnSave, LinearLayout llActionPath,
            LinearLayout llAddTaskList, LinearLayout llKeycodeIntervalTime,
            LinearLayout llListenSet, LinearLayout llLogRestart, LinearLayout llStartAction,
            LinearLayout llStartActionApp, LinearLayout llStartSecond, LinearLayout llStartWhere,
            LinearLayout llStartWhere2, LinearLayout llTaskList, RelativeLayout rlAddTask,
            RelativeLayout rlKeycode, RecyclerView rlTaskList, SwitchCompat switchLogRestart,
            SwitchCompat switchStartLogListen, SwitchCompat switchStopKeyevent,
            TextView txtActionPath, TextView txtKeycode, TextView txtKeycodeIntervalTime,
            TextView txtListenSet, TextView txtNodata, TextView txtStartAction,
            TextView txtStartActionApp, TextView txtStartSecond, TextView txtStartWhere,
            TextView txtStartWhere2) {
        this.rootView = rootView;
        this.btnCancle = btnCancle;
        this.btnInputKeycode = btnInputKeycode;
        this.btnOkKeycode = btnOkKeycode;
        this.btnSave = btnSave;
        this.llActionPath = llActionPath;
        this.llAddTaskList = llAddTaskList;
        this.llKeycodeIntervalTime = llKeycodeIntervalTime;
        this.llListenSet = llListenSet;
        this.llLogRestart = llLogRestart;
        this.llStartAction = llStartAction;
        this.llStartActionApp = llStartActionApp;
        this.llStartSecond = llStartSecond;
        this.llStartWhere = llStartWhere;
        this.llStartWhere2 = llStartWhere2;
        this.llTaskList = llTaskList;
        this.rlAddTask = rlAddTask;
        this.rlKeycode = rlKeycode;
        this.rlTaskList = rlTaskList;
        this.switchLogRestart = switchLogRestart;
        this.switchStartLogListen = switchStartLogListen;
        this.switchStopKeyevent = switchStopKeyevent;
        this.txtActionPath = txtActionPath;
        this.txtKeycode = txtKeycode;
        this.txtKeycodeIntervalTime = txtKeycodeIntervalTime;
        this.txtListenSet = txtListenSet;
        this.txtNodata = txtNodata;
        this.txtStartAction = txtStartAction;
        this.txtStartActionApp = txtStartActionApp;
        this.txtStartSecond = txtStartSecond;
        this.txtStartWhere = txtStartWhere;
        this.txtStartWhere2 = txtStartWhere2;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
