/*
 * A long-press handler on the About page that removes the cached cc_login_info entry and confirms
 * with a short toast.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import app.core.CacheManager;

public final class LogoutLongClickListener implements View.OnLongClickListener {
    public final AboutFragment fragment;

    public LogoutLongClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        CacheManager.removeValue("cc_login_info");
        Toast.makeText(this.fragment.getActivity(), "已清除登录", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
