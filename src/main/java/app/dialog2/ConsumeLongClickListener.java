/*
 * Swallows long presses: returning true marks each one as handled.
 */
package app.dialog2;

import android.view.View;

/**
 * 消费长按事件，不做其他处理
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return true;
    }
}
