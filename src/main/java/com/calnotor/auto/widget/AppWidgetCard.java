package com.calnotor.auto.widget;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AutoNaviHelper;
import app.core.AppWidgetHelper;
import app.core.CacheManager;
import app.dialog2.ButtonClickListener;

import java.util.List;

/**
 * Card that hosts an installed app widget. Its provider name and info are read from the cache
 * under per-slot keys.
 */
public final class AppWidgetCard extends AppWidgetView {
    public AppWidgetHostView hostView;
    public Activity activity;
    public AppWidgetProviderInfo providerInfo;
    public int widgetId = -1;
    public boolean bound = false;
    public String widgetKey = "";
    public FrameLayout frameLayout;
    public View container;
    public CardView cardView = null;
    public AppWidgetHostView secondHostView = null;
    public float cornerRadius = 0.0F;
    public String providerKey = "";
    public static final int DEFAULT_WIDGET_FLAGS;

    static {
        DEFAULT_WIDGET_FLAGS = 0;
    }

    public final native void releaseHost();

    public final native void handleWidgetResult(Intent data);

    public native String getWidget_type();
    public native String getWidgetPackName();
    public final native void initHostView(Context context);
    public final native void bindWidgetProvider();
    public final native void addProviderView(AppWidgetProviderInfo appWidgetProviderInfo);
    @Override
    public native void setEditMode(boolean isMode);
    public native static void refreshAppWidgets();

    public AppWidgetCard(String widgetKey, Context context) {
        super(context, null);
        // context must be an Activity, or the cast throws. activity is assigned before
        // initHostView runs.
        Activity cardActivity = activity = (Activity) context;
        this.widgetKey = widgetKey;
        initHostView(cardActivity);
        // Setup continues only for the "system_widget" binding type or a non-empty key. An empty
        // key with any other type stops after initHostView.
        if (CacheManager.getString2("binding_home_widget_type").equals("system_widget") || !this.widgetKey.equals("")) {
            // Each cache key is a fixed prefix with widgetKey appended, so every slot keeps its
            // own provider name and info entries.
            String providerName = CacheManager.getString2(new StringBuilder().append("small_widget_1024").append(this.widgetKey).toString());
            String providerText = CacheManager.getString2(new StringBuilder().append("small_widget_1024_info").append(this.widgetKey).toString());
            if (!this.widgetKey.equals("")) {
                // cardView is looked up only when the key is non-empty. Otherwise it stays null.
                cardView = (CardView) findViewById(com.calnotor.auto.uid.R.id.content_view);
                if (providerName.equals("")) {
                    // empty slot: show an "add" icon centred in the card
                    LinearLayout layout = new LinearLayout(getContext());
                    LinearLayout iconLayout = new LinearLayout(getContext());
                    // -1 is MATCH_PARENT, so the wrapper fills the card in both directions.
                    ConstraintLayout.LayoutParams fullParams = new ConstraintLayout.LayoutParams(-1, -1);
                    ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(activity.getResources()
                            .getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_30),
                            activity.getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_30));
                    layout.setLayoutParams(fullParams);
                    // 17 is Gravity.CENTER, which centres the icon inside the wrapper.
                    layout.setGravity(17);
                    iconLayout.setLayoutParams(iconParams);
                    iconLayout.setBackgroundResource(com.calnotor.auto.uid.R.mipmap.icon_main_add);
                    layout.addView(iconLayout);
                    // frameLayout must already be assigned at this point, or this call throws
                    // NullPointerException.
                    frameLayout.addView(layout);
                    cardView.setOnClickListener(new ButtonClickListener(9, this));
                    setClickListenerTwo(new AppWidgetCardListener(this));
                } else {
                    cardView.setCardBackgroundColor(null);
                }
                // An empty stored radius leaves the card's current radius unchanged.
                String radius = CacheManager.getString2("card_view_radius");
                if (!radius.equals("")) {
                    // Float.valueOf throws NumberFormatException, a subclass of
                    // IllegalArgumentException, on non-numeric text. For example, "12" gives
                    // 12.0F, while "abc" falls through to 0.01F, and then to 1.0F if that also
                    // throws.
                    try {
                        cardView.setRadius(Float.valueOf(radius));
                    } catch (IllegalArgumentException e) {
                        try {
                            cardView.setRadius(0.01F);
                        } catch (IllegalArgumentException e1) {
                            cardView.setRadius(1.0F);
                        } catch (Exception e1) {
                            cardView.setRadius(1.0F);
                        }
                    } catch (Exception e) {
                        try {
                            cardView.setRadius(0.01F);
                        } catch (IllegalArgumentException e1) {
                            cardView.setRadius(1.0F);
                        } catch (Exception e1) {
                            cardView.setRadius(1.0F);
                        }
                    }
                }
            }
            // The lookup runs if either cache entry is non-empty, even when the key is empty and
            // cardView is null.
            if (!providerName.equals("") || !providerText.equals("")) {
                refreshAppWidgets();
                try {
                    List<AppWidgetProviderInfo> installedProviders = AppWidgetHelper.getInstance().widgetManager.getInstalledProviders();
                    if (installedProviders != null) {
                        // 0 is View.VISIBLE. The container is shown as soon as the list is
                        // obtained, even if no provider matches.
                        container.setVisibility(0);
                        for (AppWidgetProviderInfo info : installedProviders) {
                            // Providers are matched by comparing toString() with the decoded
                            // cached name. Every match is added, so two matching entries add two
                            // views.
                            if (info.toString().equals(AutoNaviHelper.decodeValue(providerName))) {
                                addProviderView(info);
                            }
                        }
                    } else {
                        // The same long toast (1 is LENGTH_LONG) is shown for a null provider list
                        // and for any exception during the lookup.
                        Toast.makeText(activity,
                                "\u672a\u627e\u5230\u5e94\u7528\u7ec4\u4ef6,\u8be5\u529f\u80fd\u53ef\u80fd\u5df2\u9609\u5272",
                                1).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity,
                            "\u672a\u627e\u5230\u5e94\u7528\u7ec4\u4ef6,\u8be5\u529f\u80fd\u53ef\u80fd\u5df2\u9609\u5272",
                            1).show();
                }
            }
        }
    }

    @Override
    public final native void onActivityResult(int pageIndex, int count, Intent data);

    @Override
    public final native void onResumeWidget();

    public final native void onWidgetIntent(Intent intent);

}
