/*
 * One long-press handler serves three widget kinds, chosen by position. The bottom navigation bar
 * opens its own menu. The app widget card gets a list of layout and widget options, handled by
 * WidgetOptionListener. The tire pressure widget gets a show-or-hide choice for the traffic light
 * distance, handled by SettingsCallback with code 13.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import app.core.AppHelper;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.SelectDialog;
import app.home.HomeFragment3;
import app.home.WidgetOptionListener;
import app.settings.SettingsCallback;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.NavigationBarBottom;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.TirePressWidget;

import java.util.ArrayList;
import java.util.Arrays;

public final class WidgetLongClickHandler implements View.OnLongClickListener {

    public final int position;

    public final ViewGroup group;

    public WidgetLongClickHandler(ViewGroup group, int position) {
        this.position = position;
        this.group = group;
    }

    @Override
    public boolean onLongClick(View v) {
        // position fixes the type of group: 0 is NavigationBarBottom, 1 is AppWidgetCard and
        // anything else is TirePressWidget. A wrong pairing fails the cast.
        switch (position) {
            case 0:
                ((NavigationBarBottom) group).showMenu();
                // Returns false, so unlike the other branches this long press is not consumed.
                return false;
            case 1: {
                AppWidgetCard widget = (AppWidgetCard) group;

                HomeFragment3 weatherPanel = IndexActivity.instance.homeFragment3;

                String deviceTyppe = AppHelper.getLayoutType(weatherPanel.getActivity());
                String[] options;
                // For these layout types, the two widget size options become one resize option;
                // the type comes from AppHelper.getLayoutType.
                if (Arrays.asList("5", "6", "12", "8", "9", "11").contains(deviceTyppe)) {
                    options = "修改插件顺序,调整插件区域大小,更换小部件,调整小部件大小,桌面设置".split(",");
                } else {
                    options = "修改插件顺序,调整插件区域大小,更换小部件,小部件大小铺满,小部件自适应大小,桌面设置".split(",");
                }
                final String[] options2 = options;
                // The card's widget key is passed to WidgetOptionListener, so the pick applies to
                // this card.
                final String pageName = widget.widgetKey;
                // Raises the app-wide debug flag before the options dialog opens.
                App.getInstance().isDebugMode = true;
                AppHelper.onDialogShown();

                DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(weatherPanel.getActivity(), options2, new WidgetOptionListener(weatherPanel, options2, pageName))).show();
                return true;
            }
            default: {
                TirePressWidget tire = (TirePressWidget) group;
                ArrayList darkList = new ArrayList<>();
                // The setting is kept per tire mode, under light_dist_navi_show followed by the
                // mode, e.g. mode 2 reads light_dist_navi_show2.
                String darkValue = CacheManager.getString2(new StringBuilder().append("light_dist_navi_show").append(tire.tireMode).toString());
                // Each option pairs its stored value, empty to show and hide to hide, with a
                // label, and receives the current value.
                AppHelper.addOption("", "显示红绿灯距离", darkValue, darkList);
                AppHelper.addOption("hide", "隐藏红绿灯距离", darkValue, darkList);
                SelectDialog dialog = IndexActivity.instance.getSelectDialog();
                dialog.setOnChooseLis(new SettingsCallback(13, tire));
                dialog.show("红绿灯距离显示", darkList);
                return true;
            }
        }
    }
}
