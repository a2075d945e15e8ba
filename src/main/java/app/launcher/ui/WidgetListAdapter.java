package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.AppWidgetBinder;
import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over AppWidgetModel cards, with a one- or two-column item layout.
 */
public final class WidgetListAdapter extends RecyclerView.Adapter
{
  public List<AppWidgetModel> widgets;
  public Context context;

  /**
   * multiColumn picks the two-column layout. viewType stays 0 here, so applyLayoutParams keeps the
   * given size.
   */
  public WidgetListAdapter(Activity context, List<AppWidgetModel> widgets, boolean multiColumn)
  {
    new ArrayList<>();
    this.context = context;
    this.twoColumn = multiColumn;
    this.widgets = widgets;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    int layout = this.twoColumn? R.layout.item_widget_list_two: R.layout.item_widget_list;
    return new WidgetHolder(LayoutInflater.from(this.context).inflate(layout, parent, false));
  }

  /**
   * Builds the widget the entry names (AppWidgetBinder, page key source) into the row's container.
   * The chooser (locked) shows the entry's name and adds it on a tap; the home lists show the
   * widget alone, with the delete mark and the shaking only while selectMode is on. The chooser's
   * empty placeholder keeps its cell blank.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    WidgetHolder widgetHolder = (WidgetHolder) holder;
    AppWidgetModel model = this.widgets.get(position);
    widgetHolder.container.removeAllViews();
    widgetHolder.nameView.setText(model.name);
    widgetHolder.nameView.setVisibility(this.locked ? View.VISIBLE : View.GONE);
    View deleteView = widgetHolder.itemView.findViewById(R.id.rl_del);
    if (model.type_name.equals(""))
    {
      widgetHolder.itemView.setVisibility(View.INVISIBLE);
      widgetHolder.parentContainer.setOnClickListener(null);
      deleteView.setVisibility(View.GONE);
      return;
    }
    widgetHolder.itemView.setVisibility(View.VISIBLE);
    // The home list rows take the layout mode's size; a chooser cell is dp_165 wide.
    if (this.viewType == this.layoutMode)
      applyLayoutParams(widgetHolder.container, model.width, model.height);
    else
      applyLayoutParams(widgetHolder.container, dimenPixels(R.dimen.dp_165), ViewGroup.LayoutParams.WRAP_CONTENT);
    AppWidgetView view = AppWidgetBinder.createWidgetRef((Activity) this.context, model, this.source).getLayout();
    if (view != null)
    {
      setUpWidgetView(view, position, this.viewType);
      widgetHolder.container.addView(view);
    }
    if (this.locked)
    {
      WidgetClickListener addListener = new WidgetClickListener(0, this, widgetHolder);
      widgetHolder.parentContainer.setOnClickListener(addListener);
      if (view != null)
        view.setOnClickListener(addListener);
      deleteView.setVisibility(View.GONE);
      return;
    }
    deleteView.setVisibility(this.selectMode ? View.VISIBLE : View.GONE);
    deleteView.setOnClickListener(new WidgetDeleteListener(this, widgetHolder));
    if (this.itemLayouts == null)
      this.itemLayouts = new ArrayList<>();
    if (!this.itemLayouts.contains(widgetHolder.parentContainer))
      this.itemLayouts.add(widgetHolder.parentContainer);
    if (this.selectMode)
      setShaking(true);
  }

  @Override
  public int getItemCount()
  {
    return this.widgets.size();
  }

  /**
   * Sets up the widget built for the entry at position: its page key, edit state and size. In the
   * layout mode (bindType == layoutMode) it fills the row's width; otherwise it keeps the entry's
   * own width. The entry's height is kept either way (-2 is wrap content).
   */
  public void setUpWidgetView(AppWidgetView view, int position, int bindType)
  {
    AppWidgetModel model = this.widgets.get(position);
    view.setFromPage(this.source);
    view.setEditMode(this.selectMode);
    int width = bindType == this.layoutMode ? ViewGroup.LayoutParams.MATCH_PARENT : model.width;
    view.setLayoutParams(new ConstraintLayout.LayoutParams(width, model.height));
  }

  /** The list the adapter is attached to, for setScrollEnabled. */
  public RecyclerView recyclerView;

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView)
  {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView)
  {
    this.recyclerView = null;
  }

  /**
   * Stops (false) or lets (true) the attached list scroll, while a drag resizes or moves it.
   */
  public void setScrollEnabled(boolean enabled)
  {
    if (this.recyclerView != null)
      this.recyclerView.suppressLayout(!enabled);
  }

  public int dimenPixels(int id)
  {
    return this.context.getResources().getDimensionPixelSize(id);
  }

  /**
   * Does nothing until itemLayouts is set. Each layout gets its own animation instance, and
   * fillAfter keeps the end transform. Stopping clears every animation.
   */
  public void setShaking(boolean startShaking)
  {
    if (this.itemLayouts == null)
      return;
    for (int i = 0; i < this.itemLayouts.size(); i++) {
      if (startShaking) {
        Animation shakeAnim = AnimationUtils.loadAnimation(App.getInstance(), R.anim.doudong);
        shakeAnim.setFillAfter(true);
        shakeAnim.setInterpolator(new LinearInterpolator());
        this.itemLayouts.get(i).setAnimation(shakeAnim);
      } else {
        this.itemLayouts.get(i).clearAnimation();
      }
    }
  }

  public boolean     twoColumn;         // 是否双列
  public final class WidgetHolder extends RecyclerView.ViewHolder
  {
    public ConstraintLayout container;
    public ConstraintLayout parentContainer;
    public TextView nameView;

    public WidgetHolder(View itemView)
    {
      super(itemView);
      container = itemView.findViewById(R.id.ll_widget_view);
      parentContainer = itemView.findViewById(R.id.ll_widget_view_parent);
      nameView = itemView.findViewById(R.id.tv_widget_name);
    }
  }
  public ArrayList         longClickable;
  public ArrayList<ConstraintLayout>   itemLayouts;     // 抖动动画的布局
  public boolean     selectMode = false;     // 是否选择模式
  public OnWidgetActionListener listener;
  public boolean locked = false;
  public String source = "new_home";// home new_home
  public int viewType = 0;
  public int layoutMode = 1;

  /**
   * viewType becomes layoutMode (1), so applyLayoutParams uses match-parent width and wrap-content
   * height with a bottom margin.
   */
  public WidgetListAdapter(Activity context, List<AppWidgetModel> widgets)
  {
    new ArrayList<>();
    this.context = context;
    this.twoColumn = false;
    this.viewType = layoutMode;// 换布局模式
    this.source = "home";// home new_home
    this.widgets = widgets;
  }

  public void applyLayoutParams(ConstraintLayout view, int width, int height)
  {
    // The pref must hold an integer string or Integer.valueOf throws. Its default is dp_11 in
    // pixels.
    int defaultMargin = Integer.valueOf(CacheManager.getValue("card_view_margin_new_home", "" + context.getResources().getDimensionPixelSize(R.dimen.dp_11)));
    int widgetMargin = defaultMargin;
    // When locked, the pref is ignored and dp_11 is always used.
    if (locked) {
      widgetMargin = this.context.getResources().getDimensionPixelSize(R.dimen.dp_11);
    }
    width = width + widgetMargin;

    int paddingBottom = 0;
    // In layout mode 1 the width and margin computed above are discarded.
    if (this.viewType == layoutMode)
    {
      width = -1;
      height = -2;

      paddingBottom = AppHelper.getWidgetBottomMargin();
      String mainWidgetScale = CacheManager.getValue("main_widget_scale", "100");
      // An empty value or "100" leaves the margin unchanged. Example: scale "80" with a margin of
      // 50 gives 80*50/100f = 40 pixels.
      if (!mainWidgetScale.equals("") && !mainWidgetScale.equals("100")) {
        // 按百分比缩放底部间距
        paddingBottom = (int) (Integer.valueOf(mainWidgetScale) * paddingBottom / 100f);
      }

    }
    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
    // Only the bottom margin is set; the other sides are 0.
    layoutParams.setMargins(0, 0, 0, paddingBottom);

    view.setLayoutParams(layoutParams);
  }

  public interface OnWidgetActionListener
  {
    void onAction(int position, AppWidgetModel model, String source);
  }
}
