package app.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_auto_task, built by AutoTaskFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class TaskViewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView btnCancle;
    public final TextView btnSave;
    public final LinearLayout llActionPath;
    public final LinearLayout llAddTaskList;
    public final LinearLayout llStartAction;
    public final LinearLayout llStartActionApp;
    public final LinearLayout llStartSecond;
    public final LinearLayout llStartWhere;
    public final LinearLayout llTaskList;
    public final LinearLayout llTaskTitle;
    public final RelativeLayout rlAddTask;
    public final RecyclerView rlTaskList;
    public final TextView txtActionPath;
    public final TextView txtNodata;
    public final TextView txtStartAction;
    public final TextView txtStartActionApp;
    public final TextView txtStartSecond;
    public final TextView txtStartWhere;

    public TaskViewBinding(RelativeLayout rootView, TextView btnCancle, TextView btnSave,
            LinearLayout llActionPath, LinearLayout llAddTaskList, LinearLayout llStartAction,
            LinearLayout llStartActionApp, LinearLayout llStartSecond, LinearLayout llStartWhere,
            LinearLayout llTaskList, LinearLayout llTaskTitle, RelativeLayout rlAddTask,
            RecyclerView rlTaskList, TextView txtActionPath, TextView txtNodata,
            TextView txtStartAction, TextView txtStartActionApp, TextView txtStartSecond,
            TextView txtStartWhere) {
        this.rootView = rootView;
        this.btnCancle = btnCancle;
        this.btnSave = btnSave;
        this.llActionPath = llActionPath;
        this.llAddTaskList = llAddTaskList;
        this.llStartAction = llStartAction;
        this.llStartActionApp = llStartActionApp;
        this.llStartSecond = llStartSecond;
        this.llStartWhere = llStartWhere;
        this.llTaskList = llTaskList;
        this.llTaskTitle = llTaskTitle;
        this.rlAddTask = rlAddTask;
        this.rlTaskList = rlTaskList;
        this.txtActionPath = txtActionPath;
        this.txtNodata = txtNodata;
        this.txtStartAction = txtStartAction;
        this.txtStartActionApp = txtStartActionApp;
        this.txtStartSecond = txtStartSecond;
        this.txtStartWhere = txtStartWhere;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
