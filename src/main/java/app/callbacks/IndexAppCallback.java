package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;

import app.dialog2.QuickAppDialog.LongChooseListener;

public final class IndexAppCallback implements LongChooseListener {

    public final IndexActivity activity;

    public IndexAppCallback(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * The body is native code. The Java side only holds the activity.
     */
    @Override
    public final native void b(AppInfo appInfo, String pkg);
}
