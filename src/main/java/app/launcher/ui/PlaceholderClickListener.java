/*
 * Ignores taps on the invisible trailing placeholder row of AppListAdapter.
 */
package app.launcher.ui;

import android.view.View;

/**
 * 占位项点击监听器
 * 应用列表占位项的点击事件
 */
public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // 占位项不做任何处理
    }
}
