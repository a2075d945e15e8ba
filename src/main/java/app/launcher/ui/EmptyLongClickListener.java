/*
 * Consumes every long press without acting, so no click follows it.
 */
package app.launcher.ui;

import android.view.View;

/**
 * 空长按监听器
 * 长按时不做任何处理
 */
public final class EmptyLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        // 空操作
        return true;
    }
}
