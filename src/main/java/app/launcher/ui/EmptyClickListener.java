/*
 * Ignores every click; setting it still makes the view clickable.
 */
package app.launcher.ui;

import android.view.View;

/**
 * 空点击监听器
 * 点击时不做任何处理
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // 空操作
    }
}
