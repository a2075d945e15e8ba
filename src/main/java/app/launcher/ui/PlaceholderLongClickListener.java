/*
 * Consumes long presses on AppListAdapter's placeholder row without acting, so no click follows.
 */
package app.launcher.ui;

import android.view.View;

/**
 * 占位项长按监听器
 * 应用列表占位项的长按事件
 */
public final class PlaceholderLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        // 占位项不做任何处理
        return true;
    }
}
