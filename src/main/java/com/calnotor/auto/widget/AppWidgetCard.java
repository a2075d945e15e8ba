package com.calnotor.auto.widget;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AutoNaviHelper;
import app.core.AppWidgetHelper;
import app.core.CacheManager;
import app.dialog2.ButtonClickListener;
import app.dialog2.WidgetChooseDialog;
import app.settings.SettingsCallback;
import app.settings.WidgetListener;
import app.ui.LayoutScaleRunnable;
import app.ui.SmallWidgetLayoutRunnable;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.activity.SetActivity;
import com.calnotor.auto.application.App;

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

    /**
     * Request code of the bind-permission screen started when the host may not bind the provider
     * by itself.
     */
    public static final int REQUEST_BIND_WIDGET = 1024;

    /**
     * Drops the hosted view of this card. The id bound for the key stays with AppWidgetHelper.
     */
    public final void releaseHost() {
        if (this.frameLayout != null) {
            this.frameLayout.removeAllViews();
        }
        this.hostView = null;
        this.secondHostView = null;
        this.bound = false;
    }

    /**
     * The bind-permission screen answered: the id it carries is bound now, so the provider view is
     * shown.
     */
    public final void handleWidgetResult(Intent data) {
        int id = this.widgetId;
        if (data != null) {
            id = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        }
        if (id == -1 || this.providerInfo == null) {
            return;
        }
        AppWidgetHelper.getInstance().widgetIds.put(this.widgetKey, id);
        this.widgetId = id;
        showHostView(this.providerInfo);
    }

    public String getWidget_type() {
        return this.widgetModel != null ? this.widgetModel.type_name : "SystemWidget";
    }

    /**
     * Package of the hosted provider; before the provider is found, the package saved in
     * "small_widget_1024_info" + key ("package-label").
     */
    public String getWidgetPackName() {
        if (this.providerInfo != null && this.providerInfo.provider != null) {
            return this.providerInfo.provider.getPackageName();
        }
        String info = CacheManager.getString2("small_widget_1024_info" + this.widgetKey);
        int dash = info.indexOf('-');
        return dash >= 0 ? info.substring(0, dash) : info;
    }

    /**
     * Inflates the card: the outer container, the card view and the frame the provider view goes
     * into. The container stays hidden until a provider is looked up.
     */
    public final void initHostView(Context context) {
        View view = LayoutInflater.from(context).inflate(com.calnotor.auto.uid.R.layout.widget_system_card, this, false);
        addView(view);
        this.container = view;
        this.frameLayout = (FrameLayout) view.findViewById(com.calnotor.auto.uid.R.id.widget_frame);
        // A keyed slot shows its card (and its "add" icon when empty) at once; the unkeyed card
        // shows once a saved provider is looked up.
        this.container.setVisibility(this.widgetKey.equals("") ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the widget chooser; the chosen provider replaces the one in this card.
     */
    public final void bindWidgetProvider() {
        App.getInstance().isDebugMode = true;
        if (this.activity instanceof SetActivity) {
            SetActivity setActivity = (SetActivity) this.activity;
            if (setActivity.mWidgetPicker == null) {
                setActivity.mWidgetPicker = new WidgetChooseDialog(setActivity);
                ((ViewGroup) setActivity.findViewById(android.R.id.content)).addView(setActivity.mWidgetPicker);
            }
            setActivity.mWidgetPicker.setOnChooseLis(new SettingsCallback(0, this));
            setActivity.mWidgetPicker.show2();
        } else if (IndexActivity.instance != null) {
            WidgetChooseDialog dialog = IndexActivity.instance.getWidgetChooseDialog();
            dialog.setOnChooseLis(new WidgetListener(0, this));
            dialog.show2();
        }
    }

    /**
     * Binds the provider to the id kept for this key (a new id if none) and shows its view. When
     * the system does not let the host bind it, the bind-permission screen is asked first.
     */
    public final void addProviderView(AppWidgetProviderInfo appWidgetProviderInfo) {
        if (appWidgetProviderInfo == null) {
            return;
        }
        this.providerInfo = appWidgetProviderInfo;
        AppWidgetHelper helper = AppWidgetHelper.getInstance();
        Integer saved = helper.widgetIds.get(this.widgetKey);
        int id = saved != null ? saved.intValue() : helper.widgetHost.allocateAppWidgetId();
        this.widgetId = id;
        if (saved == null && !helper.widgetManager.bindAppWidgetIdIfAllowed(id, appWidgetProviderInfo.provider)) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, appWidgetProviderInfo.provider);
            try {
                this.activity.startActivityForResult(intent, REQUEST_BIND_WIDGET);
            } catch (Exception e) {
                helper.widgetHost.deleteAppWidgetId(id);
                this.widgetId = -1;
            }
            return;
        }
        helper.widgetIds.put(this.widgetKey, id);
        showHostView(appWidgetProviderInfo);
    }

    /**
     * Puts the host view of the bound id into the card and scales it to the card width.
     */
    public final void showHostView(AppWidgetProviderInfo info) {
        AppWidgetHelper helper = AppWidgetHelper.getInstance();
        this.hostView = helper.widgetHost.createView(this.activity, this.widgetId, info);
        this.hostView.setAppWidget(this.widgetId, info);
        this.secondHostView = this.hostView;
        // Width over height of the provider: the scaling runnables estimate the height from it.
        this.cornerRadius = info.minWidth > 0 && info.minHeight > 0 ? (float) info.minWidth / info.minHeight : 1.0F;
        this.frameLayout.removeAllViews();
        this.frameLayout.addView(this.hostView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.setVisibility(View.VISIBLE);
        if (this.cardView != null) {
            this.cardView.setOnClickListener(null);
            this.cardView.setClickable(false);
        }
        this.bound = true;
        refresh();
    }

    @Override
    public void setEditMode(boolean isMode) {
        super.setEditMode(isMode);
        if (this.hostView != null) {
            this.hostView.setEnabled(!isMode);
        }
    }

    /**
     * Lets the launcher's host receive the providers' updates again after a change of the saved
     * providers.
     */
    public static void refreshAppWidgets() {
        try {
            AppWidgetHelper.getInstance().widgetHost.startListening();
        } catch (Exception e) {
        }
    }

    /**
     * Scales the hosted view to the card width plus the width saved under "custom_width_" + key.
     * On the home page the size also goes to the weather panel.
     */
    @Override
    public void refresh() {
        if (this.secondHostView == null) {
            return;
        }
        String width = CacheManager.getString2("custom_width_" + this.widgetKey);
        int offset = 0;
        try {
            offset = width.equals("") ? 0 : Integer.parseInt(width);
        } catch (NumberFormatException e) {
        }
        if (this.activity instanceof IndexActivity && !this.widgetKey.equals("")) {
            this.secondHostView.post(new SmallWidgetLayoutRunnable(this, offset));
        } else {
            this.secondHostView.post(new LayoutScaleRunnable(this, offset));
        }
    }

    @Override
    public void release() {
        releaseHost();
    }

    /**
     * The card placed in a layout: the home page's own system widget (empty key).
     */
    public AppWidgetCard(Context context, AttributeSet attrs) {
        this("", context);
        // The layout's android:id, by which the settings page's binding finds the card.
        setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID));
    }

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
                    // The wrapper fills the card in both directions.
                    ConstraintLayout.LayoutParams fullParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(activity.getResources()
                            .getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_30),
                            activity.getResources().getDimensionPixelSize(com.calnotor.auto.uid.R.dimen.dp_30));
                    layout.setLayoutParams(fullParams);
                    // Centres the icon inside the wrapper.
                    layout.setGravity(Gravity.CENTER);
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
                        // The container is shown as soon as the list is
                        // obtained, even if no provider matches.
                        container.setVisibility(View.VISIBLE);
                        for (AppWidgetProviderInfo info : installedProviders) {
                            // Providers are matched by comparing toString() with the decoded
                            // cached name. Every match is added, so two matching entries add two
                            // views.
                            if (info.toString().equals(AutoNaviHelper.decodeValue(providerName))) {
                                addProviderView(info);
                            }
                        }
                    } else {
                        // The same long toast is shown for a null provider list
                        // and for any exception during the lookup.
                        Toast.makeText(activity,
                                "\u672a\u627e\u5230\u5e94\u7528\u7ec4\u4ef6,\u8be5\u529f\u80fd\u53ef\u80fd\u5df2\u9609\u5272",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity,
                            "\u672a\u627e\u5230\u5e94\u7528\u7ec4\u4ef6,\u8be5\u529f\u80fd\u53ef\u80fd\u5df2\u9609\u5272",
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Result of the bind-permission screen, passed on by the activity that started it.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_BIND_WIDGET) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            handleWidgetResult(data);
        } else if (this.widgetId != -1) {
            AppWidgetHelper.getInstance().widgetHost.deleteAppWidgetId(this.widgetId);
            this.widgetId = -1;
        }
    }

    public final void onResumeWidget() {
        refreshAppWidgets();
    }

    public final void onWidgetIntent(Intent intent) {
        handleWidgetResult(intent);
    }

}
