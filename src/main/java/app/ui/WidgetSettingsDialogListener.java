/*
 * Handles picks from two settings menus, chosen by position and matched by label text. Position 0
 * treats the layout as a car model widget; any other position treats it as a multi-screen card.
 * Car model picks set the traffic light flag, choose a background mode or default page, or pick
 * the model image. Card picks show the widget group panel, reset trip statistics, resize the card,
 * open the car model menu or swap the widget. Unmatched labels hide the loading indicator.
 */
package app.ui;

import android.content.DialogInterface;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DialogHelper;
import app.core.TravelTracker;
import app.core.CacheManager;
import app.core.AppHelper;
import app.dialog2.CallbackAdapter;
import app.dialog2.IconPickerDialog;
import app.dialog2.SelectDialog;
import app.home.IconOpacityCallback;
import app.settings.SettingsCallback;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.AppWidgetBox;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.CarModelWidget;

import java.util.ArrayList;

/**
 * position 为 0 时处理汽车模型插件的菜单，其余处理卡片的菜单
 */
public final class WidgetSettingsDialogListener implements DialogInterface.OnClickListener {

    public final int position;

    public final ConstraintLayout layout;

    public final String[] items;

    public WidgetSettingsDialogListener(ConstraintLayout group, String[] options2, int position) {
        this.position = position;
        this.layout = group;
        this.items = options2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (position) {
            case 0: {
                // A listener at position 0 must be built with a CarModelWidget, or this cast
                // throws.
                CarModelWidget widget = (CarModelWidget) layout;
                switch (items[which]) {
                    case "隐藏红绿灯":
                        // Hiding stores 0 and hides the light at once; the show entry below only
                        // stores 1.
                        CacheManager.putValue("car_model_widget_show_light", "0");
                        widget.hideLight();
                        break;
                    case "修改插件背景色": {
                        ArrayList bgList = new ArrayList<>();
                        // Background mode defaults to music when nothing is stored.
                        String bgModel = CacheManager.getStringOrDefault("car_model_widget_bg_model", "music");
                        AppHelper.addOption("default", "黑白模式", bgModel, bgList);
                        AppHelper.addOption("music", "跟随音乐封面切换", bgModel, bgList);
                        SelectDialog selectDialog = IndexActivity.instance.getSelectDialog();
                        // Callback codes 12, 10 and 11 route each result from the shared dialogs
                        // back to this widget.
                        selectDialog.setOnChooseLis(new CallbackAdapter(12, widget));
                        selectDialog.show("修改插件背景色", bgList);
                        break;
                    }
                    case "默认显示卡片(行程/音乐)": {
                        ArrayList pageList = new ArrayList<>();
                        // The default page falls back to auto, the rotating mode, when nothing is
                        // stored.
                        String defaultPage = CacheManager.getStringOrDefault("car_model_widget_default_page", "auto");
                        AppHelper.addOption("auto", "自动轮播", defaultPage, pageList);
                        AppHelper.addOption("trip", "行程统计", defaultPage, pageList);
                        AppHelper.addOption("music", "音乐卡片", defaultPage, pageList);
                        SelectDialog selectDialog = IndexActivity.instance.getSelectDialog();
                        selectDialog.setOnChooseLis(new SettingsCallback(10, widget));
                        selectDialog.show("默认显示卡片", pageList);
                        break;
                    }
                    case "显示红绿灯":
                        CacheManager.putValue("car_model_widget_show_light", "1");
                        break;
                    case "更换汽车模型图标": {
                        IconPickerDialog iconPicker = IndexActivity.instance.getIconPicker();
                        iconPicker.setOnChooseLis(new IconOpacityCallback(11, widget));
                        iconPicker.showIcons("选择模型图(500*500px)");
                        break;
                    }
                    default:
                        DialogHelper.hideLoading();
                        break;
                }
                break;
            }
            default: {
                // Any position other than 0 must come with a MultiScreenCard layout.
                MultiScreenCard card = (MultiScreenCard) layout;
                switch (items[which]) {
                    // Both group labels share one action: clear the debug flag and show the
                    // content widget's panel, which must be an AppWidgetBox.
                    case "插件组编辑":
                    case "插件组设置": {
                        App.getInstance().isDebugMode = false;
                        AppWidgetView widgetView = card.contentWidget;
                        if (widgetView != null) {
                            ((AppWidgetBox) widgetView).setPanelVisible(true);
                        }
                        break;
                    }
                    case "清除行程统计-重新计算": {
                        // Resetting removes both cached start records and zeroes the tracker's
                        // in-memory start time and total distance.
                        TravelTracker tracker = TravelTracker.getInstance(card.getContext());
                        CacheManager.removeValue("car_start_info");
                        CacheManager.removeValue("car_start_info1");
                        tracker.startTime = 0L;
                        tracker.totalDistance = 0.0;
                        DialogHelper.hideLoading();
                        break;
                    }
                    case "修改卡片大小":
                        // Resizing goes through the card's widget view pager, which receives the
                        // card itself.
                        card.widget.viewPager.showResizeDialog(card);
                        break;
                    case "插件设置": {
                        App.getInstance().isDebugMode = false;
                        // For this entry the content widget must be a CarModelWidget; a null
                        // widget skips the menu.
                        AppWidgetView widgetView = card.contentWidget;
                        if (widgetView != null) {
                            ((CarModelWidget) widgetView).showMenu();
                        }
                        break;
                    }
                    case "更换组件":
                        App.getInstance().isDebugMode = false;
                        // Clears the debug flag before opening the card's widget chooser.
                        card.openChooser();
                        break;
                    default:
                        DialogHelper.hideLoading();
                        break;
                }
                break;
            }
        }
    }
}
