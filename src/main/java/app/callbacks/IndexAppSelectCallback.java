package app.callbacks;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;

import app.dialog2.QuickAppDialog.ChooseListener;

public final class IndexAppSelectCallback implements ChooseListener {

    public final IndexActivity activity;

    public IndexAppSelectCallback(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * The body is native code. This class only holds the activity for it.
     */
    @Override
    public final native void b(AppInfo appInfo, String pkg);
}
