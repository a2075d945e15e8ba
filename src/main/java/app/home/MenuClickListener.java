/*
 * Acts on a choice from the short long-press menu shown for built-in grid entries, using the
 * option's index. Index 0 opens the icon picker, 1 opens AppSortActivity, 2 adds the app to the
 * comma-separated "quick_app_list" and 3 hides it. Hiding and re-sorting set the fragment's
 * restorePage first, so the following reload returns to the current page.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.core.CacheManager;
import app.dialog2.IconPickerDialog;

import com.calnotor.auto.activity.AppSortActivity;
import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.model.AppInfo;

public final class MenuClickListener implements DialogInterface.OnClickListener {

    public final AppListFragment.AppLongClickListener longClickListener;
    public final AppInfo appInfo;

    public MenuClickListener(AppListFragment.AppLongClickListener longClickListener, AppInfo appInfo) {
        this.longClickListener = longClickListener;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppListFragment.AppLongClickListener listener = longClickListener;
        AppInfo info = appInfo;
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    if (which == 3) {
                        // The "set" entry cannot be hidden and only gets a message.
                        if (info.getApp_packname().equals("set")) {
                            Toast.makeText(listener.getFragment().getActivity(), "桌面设置无法隐藏", Toast.LENGTH_LONG).show();
                        } else {
                            // AppLoader reads this hide_app_ flag in both of its branches, and the
                            // reload started just after drops the app from the grid.
                            CacheManager.putValue("hide_app_" + info.getApp_packname(), "1");
                            listener.getFragment().restorePage = true;
                            Toast.makeText(listener.getFragment().getActivity(), "隐藏成功,可在设置里恢复显示", Toast.LENGTH_LONG).show();
                            listener.getFragment().new AppLoader().start();
                        }
                    }
                } else {
                    String cache = CacheManager.getString2("quick_app_list");
                    // Wrapping both sides in commas makes the test match whole entries only: for
                    // the list "ab,c", ",ab,c," does not contain ",a,", so "a" is still added.
                    if (("," + cache + ",").indexOf("," + info.getApp_packname() + ",") < 0) {
                        // A comma is added only if the list is non-empty ("" becomes "x"; "a,b"
                        // becomes "a,b,x"), and any ",," left over is collapsed.
                        CacheManager.putValue("quick_app_list", (cache + (cache.equals("") ? "" : ",") + info.getApp_packname()).replaceAll(",,", ","));
                        Toast.makeText(listener.getFragment().getActivity(), "添加成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(listener.getFragment().getActivity(), "已添加", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                listener.getFragment().restorePage = true;
                Intent intent = new Intent(listener.getFragment().getActivity(), AppSortActivity.class);
                listener.getFragment().getActivity().startActivity(intent);
            }
        } else {
            // Without an IndexActivity instance, choosing a new icon does nothing.
            if (IndexActivity.instance != null) {
                IconPickerDialog icon = IndexActivity.instance.getIconPicker();
                icon.setOnChooseLis(new AppIconListener(0, listener, info));
                icon.showIcons("请选择图标");
            }
        }
    }
}
