/*
 * One card of the multi-screen widget: a rounded frame, or the plain CardView, hosting an
 * AppWidgetView built from the card's AppWidgetModel, with a drag handle, three dot views and an
 * icon mask. setCard and bindWidgetModel store the model, and refreshCard rebuilds the content,
 * registering float-map and activity views with the home fragment. showIcon pauses the content and
 * sets the mask's app icon; showCard restarts the content, reveals the card and fades the mask out
 * after 100 ms through HideIconTask and AlphaAnimatorUpdateListener. While in icon mode,
 * onSizeChanged shows the mask again.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.IncrementHost;
import app.callbacks.ViewTaskRunnable;
import app.core.AppHelper;
import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.DialogHelper;
import app.dialog2.SettingsCallback;
import app.dialog2.WidgetChooserView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AppWidgetModelRef;
import com.calnotor.auto.model.Card;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.CarActivityView;
import com.calnotor.auto.widget.FloatMapWidget;
import com.calnotor.auto.widget.IconAppWidget;
import com.calnotor.auto.widget.MultiScreenWidget;
import com.calnotor.auto.widget.RoundedFrameLayout;

public final class MultiScreenCard extends ConstraintLayout {
  public Activity activity;

  public LinearLayout drag_handle;

  public CardView cardView;

  public RoundedFrameLayout frameLayout;

  public View view2;

  public View view1;

  public AppWidgetView contentWidget;

  public static final int DEFAULT_TYPE = 0;

  public MultiScreenWidget widget;

  public CarActivityView activityView;

  public View view3;

  /**
   * Picks which home-fragment activity-view slot an ActivityView fills: 0, 1 or 2. Any other value
   * fills no slot.
   */
  public int type = 0;

  public OnCardListener listener;

  public IconAppWidget iconWidget;

  /**
   * Set by showIcon and cleared by showCard; onSizeChanged reads it.
   */
  public boolean iconShown = false;

  public Card card;

  public MultiScreenCard(Activity activity, int type, MultiScreenWidget widget) {
    super(activity);
    this.type = type;
    this.activity = activity;
    this.widget = widget;
    // When the inflated layout has no roundFrame, findViewById returns null, and later content
    // goes into cardView directly.
    int layoutId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        ? R.layout.widget_multi_screen_card : R.layout.widget_multi_screen_card1;
    View view = LayoutInflater.from(activity).inflate(layoutId, this, false);
    addView(view);
    this.cardView = (CardView)findViewById(R.id.card_view);
    this.frameLayout = (RoundedFrameLayout)findViewById(R.id.roundFrame);
    this.iconWidget = (IconAppWidget)findViewById(R.id.icon_app_widget_mask);
    this.drag_handle = (LinearLayout)findViewById(R.id.drag_handle);
    this.view1 = findViewById(R.id.view_1);
    this.view2 = findViewById(R.id.view_2);
    this.view3 = findViewById(R.id.view_3);
    setOnLongClickListener(new OwnerLongClickListener(this));
    post(new IncrementHost(4, this));
  }

  public final void updateDotBackgrounds() {
    if (this.contentWidget != null)
      this.contentWidget.refresh(); 
    if (this.iconWidget != null) {
      this.iconWidget.container.setBackgroundColor(this.iconWidget.context.getResources().getColor(R.color.set_bg));
      this.iconWidget.refresh();
    }
    this.view1.setBackgroundResource(0);
    this.view2.setBackgroundResource(0);
    this.view3.setBackgroundResource(0);
    this.view1.setBackgroundResource(R.drawable.multi_screen_dot);
    this.view2.setBackgroundResource(R.drawable.multi_screen_dot);
    this.view3.setBackgroundResource(R.drawable.multi_screen_dot);
  }

  /**
   * Does nothing without a card. Otherwise it empties the host, applies the cached corner radius
   * and, when there is a model, builds and attaches its widget.
   */
  public final void refreshCard() {
    if (this.card != null) {
      if (this.frameLayout != null) {
        this.frameLayout.removeAllViews();
      } else {
        this.cardView.removeAllViews();
      } 
      // The default is the dimension in pixels as a string, for example "12".
      String radius = CacheManager.getStringOrDefault("card_view_radius", getResources().getDimensionPixelSize(R.dimen.widght_radius) + "");
      if (!radius.equals(""))
        try {
          if (this.frameLayout != null)
            this.frameLayout.setRoundRadius(Float.valueOf(radius).floatValue()); 
          // A string that Float.valueOf rejects throws NumberFormatException, an
          // IllegalArgumentException, before either radius is set. The card then gets 0.01, or 1.0
          // if that call also throws.
          this.cardView.setRadius(Float.valueOf(radius).floatValue());
        } catch (IllegalArgumentException e) {
          try {
            this.cardView.setRadius(0.01F);
          } catch (IllegalArgumentException illegalArgumentException) {
            this.cardView.setRadius(1.0F);
          } catch (Exception e2) {
            this.cardView.setRadius(1.0F);
          } 
        } catch (Exception e) {
          try {
            this.cardView.setRadius(0.01F);
          } catch (IllegalArgumentException e2) {
            this.cardView.setRadius(1.0F);
          } catch (Exception e3) {
            this.cardView.setRadius(1.0F);
          }
        }  
      // Content is built only for a model with a non-empty type_name; otherwise the host stays
      // empty.
      if (this.card.getWidgetModel() != null && !this.card.getWidgetModel().type_name.equals("")) {
        AppWidgetModel wm = this.card.getWidgetModel();
        AppWidgetModelRef ref = AppWidgetBinder.createWidgetRef(this.activity, wm, "MainFragment");
        this.contentWidget = ref.getLayout();
        // With no layout from the ref, the method stops before the background change and the
        // registration, leaving the host empty.
        if (this.contentWidget == null)
          return; 
        if (this.frameLayout != null) {
          this.frameLayout.addView(this.contentWidget);
        } else {
          this.cardView.addView(this.contentWidget);
        } 
        // Color 0 is fully transparent ARGB, so only the hosted widget shows.
        this.cardView.setCardBackgroundColor(0);
        // Float-map widgets are locked, added to the home fragment's float widget list, and then
        // refreshed.
        if (ref.getIdentity().equals("floatMapViewList")) {
          FloatMapWidget fw = (FloatMapWidget)this.contentWidget;
          fw.locked = true;
          IndexActivity.instance.homeFragment3.floatWidgets.add(fw);
          AppHelper.refreshFloatWidgets();
        } else if (ref.getIdentity().equals("ActivityView")) {
          this.activityView = (CarActivityView)this.contentWidget;
          switch (this.type) {
            case 0:
              IndexActivity.instance.homeFragment3.firstActivityView = this.activityView;
              break;
            case 1:
              IndexActivity.instance.homeFragment3.secondActivityView = this.activityView;
              break;
            case 2:
              IndexActivity.instance.homeFragment3.thirdActivityView = this.activityView;
              break;
          } 
        } 
      } 
    } 
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // On a resize in icon mode with the mask not VISIBLE, the mask is shown again and the card
    // and handle are hidden.
    if (this.iconShown && this.contentWidget != null && this.iconWidget.getVisibility() != View.VISIBLE) {
      this.iconWidget.setIcon(this.contentWidget.getCurrentAppName());
      this.iconWidget.setVisibility(View.VISIBLE);
      this.cardView.setVisibility(View.GONE);
      this.drag_handle.setVisibility(View.GONE);
      this.iconWidget.postDelayed(new ViewTaskRunnable(1, this), 1L);
    } 
  }

  public final void showCard() {
    // Cleared first, so onSizeChanged does not bring the mask back while the card is shown again.
    this.iconShown = false;
    if (this.contentWidget != null)
      this.contentWidget.start(); 
    this.cardView.setVisibility(View.VISIBLE);
    this.drag_handle.setVisibility(View.VISIBLE);
    (new Handler(Looper.getMainLooper())).postDelayed(new HideIconTask(), 100L);
  }

  /**
   * Does not make the mask visible by itself. Without content, only the flag changes. An empty app
   * name falls back to the App tag.
   */
  public final void showIcon() {
    this.iconShown = true;
    if (this.contentWidget != null) {
      this.contentWidget.pause();
      String appName = this.contentWidget.getCurrentAppName();
      if (appName == null || appName.equals(""))
        appName = App.getInstance().tag; 
      this.iconWidget.setIcon(appName);
    } 
  }

  /**
   * Opens the widget chooser for the "card_widget" category with this card as the callback target.
   */
  public final void openChooser() {
    WidgetChooserView chooserView = IndexActivity.instance.getWidgetChooserView();
    chooserView.setOnChooseLis(new SettingsCallback(10, this));
    chooserView.show("card_widget");
  }

  public final void showChooser(String typeString) {
    // A comma-separated list such as "a,b" gives two dialog entries. The dialog flag is set and
    // the float widgets are hidden before the dialog opens.
    String[] types = typeString.split(",");
    App.getInstance().dialogShowing = true;
    AppHelper.hideFloatWidgets();
    DialogHelper.showBuilderDialog(DialogHelper.createListDialogBuilder(this.activity, types, new WidgetSettingsDialogListener(this, types, 1))).show();
  }

  /**
   * The card this view shows; its widget is built at once.
   */
  public void setCard(Card paramCard) {
    this.card = paramCard;
    refreshCard();
  }

    /**
     * The widget chosen for this card replaces its content, and the cards are saved.
     */
    public final void bindWidgetModel(AppWidgetModel appWidgetModel) {
      // Without a card, the chosen model is dropped.
      if (this.card == null)
        return;
      this.card.setWidgetModel(appWidgetModel);
      refreshCard();
      if (this.widget != null && this.widget.viewPager != null)
        this.widget.viewPager.notifyCardsChanged();
    }

    public void setListener(OnCardListener listener) {
    this.listener = listener;
  }

  public interface OnCardListener {}

  // Fades the icon mask out once the card content is visible again
  final class HideIconTask implements Runnable {
    /**
     * Gives AlphaAnimatorUpdateListener access to this card's icon mask.
     */
    final MultiScreenCard owner = MultiScreenCard.this;

    @Override
    public final void run() {
      // Starts from the current alpha and reaches 0 in 200 ms. At 0 the listener hides the mask
      // and resets its alpha to 1.
      ValueAnimator animator = ValueAnimator.ofFloat(new float[] { owner.iconWidget.getAlpha(), 0.0F });
      animator.addUpdateListener(new AlphaAnimatorUpdateListener(this));
      animator.setDuration(200L);
      animator.start();
    }
  }
}
