/*
 * Handles one choice from a dialog of options for the widget keyed by widgetKey in a
 * HomeFragment3. The clicked index picks a label from options, and the switch on that label does
 * one of several things: rebinds the card, stores fill or fit sizing, opens the width slider,
 * calls owner.updateWidgets, opens the sort dialog or starts SetActivity. Three of the choices
 * first check App.isVoiceOn. When it is off and IndexActivity has a home fragment, they call
 * resumeLoading instead of their action.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.ActionCallback;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetSortDialog;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.widget.AppWidgetCard;

public final class WidgetOptionListener implements DialogInterface.OnClickListener {
    public final HomeFragment3 owner;
    public final String[] options;
    public final String widgetKey;

    public WidgetOptionListener(HomeFragment3 owner, String[] options, String widgetKey) {
        this.owner = owner;
        this.options = options;
        this.widgetKey = widgetKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes into options, so options must be the same array the dialog listed. A label
        // that matches no case does nothing.
        String choice = options[which];
        switch (choice) {
            case "更换小部件":
                // A missing card for widgetKey shows a toast instead of a rebind.
                if (owner.widgetMap.get(widgetKey) != null) {
                    ((AppWidgetCard) owner.widgetMap.get(widgetKey)).bindWidgetProvider();
                } else {
                    Toast.makeText(owner.getActivity(), "小组件加载异常,请尝试重启桌面", Toast.LENGTH_SHORT).show();
                }
                return;
            case "小部件自适应大小":
                // Dropping the stored flag and setting weight 0 makes the card keep its own width.
                // The next case stores "1" under the same key and sets weight 1, so the card
                // shares the free space in its LinearLayout.
                CacheManager.removeValue("full_android_widget" + widgetKey);
                DialogHelper.hideLoading();
                if (owner.widgetMap.get(widgetKey) != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((AppWidgetCard) owner.widgetMap.get(widgetKey)).getLayoutParams();
                    lp.weight = 0.0F;
                    ((AppWidgetCard) owner.widgetMap.get(widgetKey)).setLayoutParams(lp);
                }
                return;
            case "小部件大小铺满":
                CacheManager.putValue("full_android_widget" + widgetKey, "1");
                DialogHelper.hideLoading();
                if (owner.widgetMap.get(widgetKey) != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((AppWidgetCard) owner.widgetMap.get(widgetKey)).getLayoutParams();
                    lp.weight = 1.0F;
                    ((AppWidgetCard) owner.widgetMap.get(widgetKey)).setLayoutParams(lp);
                }
                return;
            case "调整小部件大小":
                // Same gate as the next two options: voice off with a home fragment present only
                // resumes loading.
                if (!App.isVoiceOn && IndexActivity.instance.homeFragment != null) {
                    IndexActivity.instance.homeFragment.resumeLoading();
                    return;
                }

                // No saved width reads as "0"; e.g. a saved "120" starts the slider at 120 on its
                // 0 to 500 range.
                String widthSaved = CacheManager.getString2("custom_width_" + widgetKey);
                String value = widthSaved.equals("") ? "0" : widthSaved;
                // Created once and added to the activity's top container, then reused by later
                // calls.
                if (IndexActivity.instance.sliderDialog == null) {
                    IndexActivity.instance.sliderDialog = new SliderDialog(IndexActivity.instance);
                    IndexActivity.instance.topContainer.addView(IndexActivity.instance.sliderDialog);
                }

                SliderDialog sd = IndexActivity.instance.sliderDialog;
                // Both callbacks receive the owner and widgetKey, so the slider's choice and
                // changes reach this widget's handlers.
                sd.setOnChooseLis(new AppIconListener(1, owner, widgetKey));
                sd.setOnChooseChange(new ValueInputCallback(1, owner, widgetKey));
                sd.showSlider(0, 500, Integer.valueOf(value), "小部件加宽大小");
                return;
            case "调整插件区域大小":
                if (!App.isVoiceOn && IndexActivity.instance.homeFragment != null) {
                    IndexActivity.instance.homeFragment.resumeLoading();
                    return;
                }
                owner.updateWidgets();
                return;
            case "修改插件顺序":
                if (!App.isVoiceOn && IndexActivity.instance.homeFragment != null) {
                    IndexActivity.instance.homeFragment.resumeLoading();
                    return;
                }
                WidgetSortDialog wsd = IndexActivity.instance.getWidgetSortDialog();
                wsd.setOnChooseLis(new ActionCallback(1, owner));
                wsd.showSort("插件调整", "");
                return;
            case "桌面设置":
                App.getInstance().isDebugMode = false;
                // The result returns to the owner under request code 20001, with App's isDebugMode
                // cleared first.
                owner.startActivityForResult(new Intent(IndexActivity.instance, SetActivity.class), 20001);
                break;
            default:
                break;
        }

    }
}
