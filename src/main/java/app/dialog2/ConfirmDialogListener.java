/*
 * Positive-button handler for two confirmations. In mode 0 it passes the app to the chooser's
 * saveApp under "quick_change_float_app" and reloads the chooser. Otherwise it appends the app's
 * package to the comma-separated value stored under "quick_change_music_app" unless it is already
 * there, and reports either outcome in a toast.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.CacheManager;
import app.home.AppListFragment;
import app.util.StringUtils;

import com.calnotor.auto.model.AppInfo;

/**
 * Only the positive button acts. mode 0 takes the app out of "quick_change_float_app" and
 * reloads; any other mode adds its package to the music list.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final AppInfo appInfo;

    /**
     * Parameter order differs from ConfirmClickListener: target, app, then mode.
     */
    public ConfirmDialogListener(Object obj, AppInfo appInfo, int i) {
        this.mode = i;
        this.target = obj;
        this.appInfo = appInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                AppChooserView appChooserView = (AppChooserView) this.target;
                AppInfo appInfo = this.appInfo;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    appChooserView.saveApp(appInfo, "quick_change_float_app");
                    appChooserView.loadApps();
                    return;
                }
                appChooserView.getClass();
                return;
            default:
                AppListFragment.AppLongClickListener appLongClickListener = (AppListFragment.AppLongClickListener) this.target;
                appLongClickListener.getClass();
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // the stored value is a comma-separated list of package names
                    String string = CacheManager.getString2("quick_change_music_app");
                    // Wrapping both the list and the package in commas matches whole entries only.
                    // List "a.b,c.d" becomes ",a.b,c.d,", and package "c" searches for ",c,",
                    // which is absent, so a package that is a prefix of another is not mistaken
                    // for a duplicate.
                    if (StringUtils.concat3(",", string, ",").indexOf(new StringBuilder().append(",").append(this.appInfo.getApp_packname()).append(",").toString()) < 0) {
                        // A separator is added only when the list is not empty, and replacing ",,"
                        // with "," removes a doubled one; for example list "a," plus package "b"
                        // gives "a,,b", then "a,b".
                        CacheManager.putValue("quick_change_music_app", new StringBuilder().append(string).append(!string.equals("") ? "," : "").append(this.appInfo.getApp_packname()).toString().replaceAll(",,", ","));
                        // A long toast for a new entry; the duplicate case below uses a short one.
                        Toast.makeText(appLongClickListener.getFragment().getActivity(), "添加成功,音乐插件双击切换", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(appLongClickListener.getFragment().getActivity(), "已添加", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                return;
        }
    }
}
