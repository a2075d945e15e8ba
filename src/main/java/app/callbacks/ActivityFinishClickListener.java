/*
 * Click listener that finishes its held activity, cast by kind: 0 as AppSortActivity, any other
 * value as LocalMusicActivity. A mismatched pairing throws ClassCastException on the click.
 */
package app.callbacks;

import android.view.View;

import com.calnotor.auto.activity.AppSortActivity;
import com.calnotor.auto.activity.BaseActivity;
import com.calnotor.auto.activity.LocalMusicActivity;

public final class ActivityFinishClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;

    public ActivityFinishClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AppSortActivity) this.activity).finish();
                return;
            // Every non-zero kind lands here, so the activity must be a LocalMusicActivity.
            default:
                ((LocalMusicActivity) this.activity).finish();
                return;
        }
    }
}
