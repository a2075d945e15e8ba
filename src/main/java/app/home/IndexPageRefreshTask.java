/*
 * Refreshes the index activity's page, but only when App.mode is 0, voice is on and an index
 * activity instance exists.
 */
package app.home;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;

/**
 * 首页刷新任务
 */
public final class IndexPageRefreshTask implements Runnable {
    @Override
    public void run() {
        if (App.mode != 0 || !App.isVoiceOn) return;

        IndexActivity host = IndexActivity.instance;
        if (host != null) host.refreshIndex();
    }
}
