/*
 * One listener class used by several screens and widgets. In each callback, type (set at
 * construction) selects how holder is cast and which CacheManager key is written, followed by a
 * refresh of the owning screen. onPageChanged and onWidgetChosen ignore type. onWidgetChosen binds
 * a chosen system app widget to a home card: it clears that card's stored widget keys, stores the
 * provider's package and label plus an encoded form of the provider info, then rebuilds the card's
 * view.
 */
package app.settings;

import android.appwidget.AppWidgetProviderInfo;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.CarModelWidget;
import com.calnotor.auto.widget.SwipePageLayout;
import com.calnotor.auto.widget.WeekWidgetListener;

import app.core.AutoNaviHelper;
import app.core.AppWidgetHelper;
import app.core.CacheManager;
import app.dialog2.SelectDialog;
import app.dialog2.SliderDialog;
import app.dialog2.WidgetChooseDialog;

/**
 * Slider types choose the holder cast: 1 is float button opacity, 3 light audio level, 4 new home
 * widget scale, and any other value tire max. onWidgetChosen needs an AppWidgetCard holder and
 * onPageChanged a CarModelWidget.
 */
public final class WidgetListener
        implements SelectDialog.SelectListener, SliderDialog.OnSliderConfirmListener, SwipePageLayout.OnPageChangeListener, WidgetChooseDialog.OnWidgetChosenListener {
    /**
     * Cast separately in each callback. A holder of the wrong class throws ClassCastException
     * there.
     */
    public final Object holder;
    /**
     * List types and slider types live in separate switches. For example, type 1 reaches the week
     * widget branch in onItemSelected, and type 0 reaches the tire branch on a slider.
     */
    public final int type;

    public WidgetListener(int paramInt, Object paramObject) {
        this.type = paramInt;
        this.holder = paramObject;
    }

    /**
     * List types: 0 is the activity view's fling-right gesture, 5 the bottom bar background, and
     * 8 the text colour of a week (date) widget on the home screen.
     */
    @Override
    public final void onItemSelected(SelectItem selection) {
        switch (this.type) {
            case 0: {
                LrcParser.ClickHandler handler = (LrcParser.ClickHandler) this.holder;
                // The gesture code is stored as is, then the switches refresh and the static
                // notifySaved is given the fragment.
                CacheManager.putValue("acview_fling_right", selection.code);
                handler.fragment.refreshSwitches();
                LrcParser.notifySaved(handler.fragment);
                break;
            }
            case 5: {
                SettingsFragment.NavigationClickListener listener = (SettingsFragment.NavigationClickListener) this.holder;
                // The background code is stored, then the settings refresh and a restart is
                // flagged.
                CacheManager.putValue("navigation_bar_bottom_bg", selection.code);
                listener.fragment.refreshSettings();
                listener.fragment.notifyRestartNeeded();
                break;
            }
            default: {
                WeekWidgetListener listener = (WeekWidgetListener) this.holder;
                // A single key holds the colour, with no widget-specific suffix.
                CacheManager.putValue("home_date_widget_color", selection.code);
                listener.owner.refresh();
                break;
            }
        }
    }

    @Override
    public final void onValueConfirmed(int i) {
        switch (this.type) {
            case 1: {
                AutoTaskFragment.AutoTaskListener opacityRef = ((AutoTaskFragment.AutoTaskListener) this.holder);
                opacityRef.getClass();
                // The opacity is stored as decimal text, for example 80 becomes "80", then the
                // view refreshes and a toast confirms.
                CacheManager.putValue("float_button_opacity", String.valueOf(i));
                AutoTaskFragment owner = opacityRef.fragment;
                int DEFAULT_FLAG = AutoTaskFragment.DEFAULT_FLAG;
                owner.refreshView();
                opacityRef.fragment.showToast("设置成功");
                break;
            }
            case 3: {
                LightSettingsFragment.ClickListener clickListenerRef2 = ((LightSettingsFragment.ClickListener) this.holder);
                clickListenerRef2.getClass();
                CacheManager.putValue("light_audio_db", "" + i);
                // The sound is played after the new level is stored and before the preview
                // refresh.
                clickListenerRef2.fragment.playLightRuleSound();
                clickListenerRef2.fragment.refreshPreview();
                break;
            }
            case 4: {
                NewHomeSettingsFragment.ClickListener settingsRef1 = ((NewHomeSettingsFragment.ClickListener) this.holder);
                settingsRef1.getClass();
                // The scale is stored as text, then loadSettings runs, followed by the static
                // notifySaved with the fragment.
                CacheManager.putValue("new_home_widget_scale", String.valueOf(i));
                NewHomeSettingsFragment owner2 = settingsRef1.fragment;
                int DEFAULT_MODE = NewHomeSettingsFragment.DEFAULT_MODE;
                owner2.loadSettings();
                NewHomeSettingsFragment.notifySaved(settingsRef1.fragment);
                break;
            }
            default: {
                TirePressureFragment.ClickListener tireRef = ((TirePressureFragment.ClickListener) this.holder);
                tireRef.getClass();
                // The limit is stored as decimal text, for example 300 becomes "300".
                CacheManager.putValue("tire_max", String.valueOf(i));
                int defaultMode = TirePressureFragment.defaultMode;
                tireRef.fragment.loadSettings();
                // showToast is called statically with the fragment after the settings reload.
                TirePressureFragment.showToast(tireRef.fragment, "设置成功");
                break;
            }
        }
    }

    /**
     * The holder must be the CarModelWidget whose page container turned; it is told the new page.
     */
    @Override
    public final void onPageChanged(int page) {
        ((CarModelWidget) holder).setCurrentPage(page);
    }

    @Override
    public final void onWidgetChosen(AppWidgetProviderInfo appWidgetProviderInfo) {
        AppWidgetCard appWidget = (AppWidgetCard) holder;
        int DEFAULT_WIDGET_FLAGS = AppWidgetCard.DEFAULT_WIDGET_FLAGS;
        appWidget.getClass();
        // A null choice returns before any key is touched.
        if (appWidgetProviderInfo == null) {
            return;
        }
        try {
            String str;
            String str2;
            // Only the card with an empty widgetKey writes binding_home_widget_type.
            if (appWidget.widgetKey.equals("")) {
                CacheManager.putValue("binding_home_widget_type", "system_widget");
            }
            // All three per-card keys are built by appending widgetKey. For example, widgetKey "2"
            // gives small_widget_10242, small_widget_1024_info2 and custom_width_2. Removing them
            // first drops any earlier binding and custom width.
            String key = "small_widget_1024" + appWidget.widgetKey;
            CacheManager.removeValue(key);
            key = "small_widget_1024_info" + appWidget.widgetKey;
            CacheManager.removeValue(key);
            key = "custom_width_" + appWidget.widgetKey;
            CacheManager.removeValue(key);
            // If provider is null, no info key is written, but the encoded info is still stored
            // below.
            if (appWidgetProviderInfo != null && appWidgetProviderInfo.provider != null) {
                key = "small_widget_1024_info" + appWidget.widgetKey;
                str = appWidgetProviderInfo.provider.getPackageName() + "-" + appWidgetProviderInfo.label;
                CacheManager.putValue(key, str);
            }
            key = "small_widget_1024" + appWidget.widgetKey;
            // The provider info's toString text is encoded before it is stored.
            str2 = AutoNaviHelper.encodeValue(appWidgetProviderInfo.toString());
            CacheManager.putValue(key, str2);
            // All widgets are refreshed first. This card then resets its id, removes its old
            // widget from the helper and clears its frame before the new provider view is added.
            AppWidgetCard.refreshAppWidgets();
            appWidget.widgetId = -1;
            AppWidgetHelper.getInstance().removeWidget(appWidget.widgetKey);
            appWidget.frameLayout.removeAllViews();
            appWidget.addProviderView(appWidgetProviderInfo);
            App.getInstance().isDebugMode = false;
        } catch (Exception err) {
            // Any failure shows a message through IndexActivity.instance. Keys already removed or
            // written before the failure stay as they are.
            IndexActivity.instance.showMessage("添加小组件失败,可重启桌面重试");
        }
    }
}
