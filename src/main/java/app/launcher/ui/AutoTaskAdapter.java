/*
 * Shows one row per AutoTaskModel, with an on/off switch and a one-line summary built from the
 * task's trigger, delay and action. Row taps and long presses go through AutoTaskClickListener and
 * AutoTaskLongClickListener. These look up the holder's current position and call the matching
 * callback field on this adapter. The switch gets its own ItemClickListener built with this
 * adapter and the holder.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ItemClickListener;

import com.calnotor.auto.model.AutoTaskModel;
import com.calnotor.auto.uid.R;

import java.util.List;

/**
 * 自定义适配器
 */
public final class AutoTaskAdapter extends RecyclerView.Adapter {

    public List<AutoTaskModel> tasks;
    public Context context;

    public AutoTaskAdapter(Context context, List<AutoTaskModel> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AutoTaskAdapter.AutoTaskHolder(LayoutInflater.from(this.context).inflate(R.layout.item_auto_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {
        AutoTaskHolder myViewHolder = ((AutoTaskAdapter.AutoTaskHolder) holder);
        AutoTaskModel eroTask = this.tasks.get(position);

        // Only start_open == 1 shows as on; every other value shows off.
        myViewHolder.switchView.setChecked(eroTask.start_open == 1);
        String taskName = "";
        // Default summary: trigger name, delay, action name, and a bracketed app name for the six
        // app or audio actions listed. Example: trigger "A", delay 5, action "X" with start_action
        // "openapp" and app "B" gives "A—>延迟5秒—>X[B]". start_action must be non-null, since equals
        // is called on it.
        taskName = taskName + eroTask.start_where_name + "—>延迟" + eroTask.start_second + "秒—>" + eroTask.start_action_name + ((!eroTask.start_action.equals("playaudio") && !eroTask.start_action.equals("openapp") && !eroTask.start_action.equals("openapp_system") && !eroTask.start_action.equals("killapp") && !eroTask.start_action.equals("disableapp") && !eroTask.start_action.equals("enableapp")) ? "" : "[" + eroTask.start_action_app_name + "]") + "";
        // Key triggers replace that text. "组合" is added and "+second key" appended only when
        // start_where_name_2 is non-empty. The delay part is dropped when start_second is 0 or
        // less. A smaller action set (playaudio, openapp, openfloatapp, killapp) gets the app
        // name. Example: keys "A" and "B", delay 0, action "X" gives "组合按键:A+B—>X".
        if (eroTask.start_where.equals("keycode")) {
            taskName = "" + ((eroTask.start_where_name_2 != null && !eroTask.start_where_name_2.equals("")) ? "组合" : "") + "按键:" + eroTask.start_where_name + ((eroTask.start_where_name_2 != null && !eroTask.start_where_name_2.equals("")) ? ("+" + eroTask.start_where_name_2) : "") + "—>" + (eroTask.start_second > 0 ? ("延迟" + eroTask.start_second + "秒—>") : "") + "" + eroTask.start_action_name + ((!eroTask.start_action.equals("playaudio") && !eroTask.start_action.equals("openapp") && !eroTask.start_action.equals("openfloatapp") && !eroTask.start_action.equals("killapp")) ? "" : "[" + eroTask.start_action_app_name + "]") + "";
        }
        myViewHolder.nameView.setText(taskName);
        myViewHolder.switchView.setOnClickListener(new ItemClickListener(1, this, myViewHolder));
        // Fresh listeners are created on every bind, because the holder may be recycled for
        // another task.
        myViewHolder.itemView.setOnClickListener(new AutoTaskClickListener(this, myViewHolder));
        myViewHolder.itemView.setOnLongClickListener(new AutoTaskLongClickListener(this, myViewHolder));
    }
    @Override
    public int getItemCount() {
        if (tasks == null) return 0;
        return tasks.size();
    }
    public final class AutoTaskHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public SwitchCompat switchView;
        public AutoTaskHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_task_name);
            switchView = itemView.findViewById(R.id.switch_open);
        }
    }
    /**
     * Callback for row taps. While it is null, taps do nothing.
     */
    public OnTaskClickListener onItemClickListener;

    public interface OnTaskClickListener {
        void onTaskClick(int position, AutoTaskModel task);
    }

    /**
     * Callback for long presses. It receives only the position.
     */
    public OnTaskLongClickListener onItemLongClickListener;

    public interface OnTaskLongClickListener {
        void onTaskLongClick(int position);
    }

    public OnTaskSwitchListener onSwitchListener;

    public interface OnTaskSwitchListener {
        void onTaskSwitch(int position, AutoTaskModel task);
    }
}
