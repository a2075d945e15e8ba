package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.callbacks.MenuActionRunnable;
import app.core.AppHelper;
import app.core.AppWidgetBinder;
import app.core.CacheManager;
import app.core.GestureHelper;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppWidgetModel;
import com.calnotor.auto.model.AppWidgetModelRef;
import com.calnotor.auto.model.WidgetInfo;
import com.calnotor.auto.uid.R;

import com.calnotor.auto.widget.CarActivityView;
import com.calnotor.auto.widget.FloatMapWidget;
import com.calnotor.auto.widget.MultiScreenWidget;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.AppWidgetCard;
import com.calnotor.auto.widget.AppWidgetView;

import app.ui.IndexLongClickListener;
import app.ui.MoveWidgetLayout;
import app.ui.WidgetLongClickHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页Fragment，界面逻辑由原生方法实现
 */
public class HomeFragment3 extends Fragment {
    /**
     * Fields are public because the listeners and tasks in this package read and write them
     * directly on the host.
     */
    public static final int ZERO_CODE = 0;
    
    // 核心组件
    public androidx.fragment.app.FragmentActivity hostActivity;
    public FloatMapWidget contentWidget;
    /**
     * Maps a String key to an AppWidgetCard. UpdateSmallWidgetTask casts each value to AppWidgetCard
     * and skips keys that have no entry.
     */
    public HashMap widgetMap = new HashMap(); // key:String
    public AppWidgetCard smallWidget;
    /**
     * ClearPanelTaskL and ClearPanelTaskN do nothing while this is null.
     */
    public LinearLayout pagePanel;
    public LinearLayout widgetPanel;
    public HashMap widgetCache = null;
    public ChangeBounds changeBoundsTransition = null;
    public ArrayList transitionTargets = new ArrayList();

    // 车机视图集合
    public CarActivityView carViewMain;
    /**
     * The ForwardToView callbacks pass these to runPanelGesture: C uses carViewLeft, B carViewDefault, D
     * carViewCenter and E carViewRight. LaunchActivityTask sends its intent to carViewDefault.
     */
    public CarActivityView carViewLeft, carViewDefault, carViewRight, carViewCenter;

    public LinearLayout centerPanel;
    // 布局面板
    public LinearLayout toolbarPanel, leftPanel, rightPanel, bottomBar;
    public LinearLayout topPanel, sidebarPanel, footerPanel, secondaryPanel;
    public ConstraintLayout rootLayout;

    // UI控件
    public MultiScreenWidget multiScreenWidget;
    public ImageView logoImage;
    
    // 状态变量
    public boolean isPaused = false;
    public boolean isStopped = false;
    
    public Boolean boxedFlag = false;
    public ArrayList widgetList;
    
    // 布局尺寸
    public int cardWidth = -1;
    /**
     * -1 until layout completes. ContentSizeListener then writes cardWidth and cardHeight, and
     * CardSizeListener writes contentWidth and contentHeight.
     */
    public int cardHeight = -1;
    public int contentWidth = -1;
    public int contentHeight = -1;
    
    public boolean showTitle = true;
    /**
     * AutoStartTask resets this to zero before each call to startDefaultPanelApp.
     */
    public int retryCount = ZERO_CODE;
    public float scaleFactor = 1.0f;
    public boolean isVisible = true;
    public int selectedIndex = -1;
    
    public String currentSource = "";
    public String currentTarget = "";
    public String lastSelection = "";
    /**
     * ResetStatusTask sets this to "1".
     */
    public String statusCode = "";
    public String pendingUrl = "";
    public int offsetX = 0;
    public int offsetY = 0;
    
    public int maxItems = 5;
    public ArrayList itemList = new ArrayList();
    
    public String pageIdentifier = "";
    public String pageKey = "";
    public String pageToken = "";
    public String titleText = "";
    public String subtitleText = "";
    public String descriptionText = "";
    public boolean hasLoaded = false;
    public String lastMessage = "";
    public int prevWidth = -1;
    public int prevHeight = -1;
    public int pendingHeight = -1;
    public int pendingWidth = -1;
    public String languageCode = "";
    public NavigationBar navigationBar = null;
    // 拖拽状态
    public int dragLastX = 0;
    /**
     * Last raw pointer positions. The drag listeners subtract them from each move event and then
     * overwrite them, so each event applies only its own step.
     */
    public int dragLastY = 0;
    public boolean hasDragged = false; // 判断是否发生过拖拽
    
    /**
     * Height from the first layout of the left or right panel. HeightDragListener restores a
     * collapsed panel to it.
     */
    public int panelHeight = ZERO_CODE;
    public boolean isAnimated = true;
    public boolean hasPendingUpdate = false;
    public int tickCount = 0;
    public int tickCount2 = 0;
    public int subPage = 0;
    
    public int activeIndex = -1;
    public boolean isLocked = false;
    
    /**
     * When empty, AutoStartTask calls startDefaultPanelApp. Otherwise it may call a0, depending on the network type.
     */
    public String launchTarget = "";
    
    public String pageTitleCache = "";
    public String pageSubtitleCache = "";

    /**
     * AutoStartTask does nothing while this is null.
     */
    public CardView cardView;

    /** Float map widgets on the panels; MultiScreenCard adds them. */
    public ArrayList<FloatMapWidget> floatWidgets = new ArrayList<>();
    /** The activity views of the split-screen cards, first to third. */
    public CarActivityView firstActivityView, secondActivityView, thirdActivityView;
    /** The side panels are laid out mirrored (left and right swapped). */
    public boolean mirrored = false;
    /** The panel container, hidden while an app starts into it. */
    public View containerView;
    /** The cover shown over the panels until their content is ready. */
    public View overlayView;
    /** The save/reset buttons shown while the plugin panel is resized. */
    public MoveWidgetLayout moveLayout;
    /** Panel edit mode (resize, move). */
    public boolean editMode = false;
    /** The panels can be dragged to new sizes. */
    public boolean dragEnabled = false;
    /** The page is the one showing in the main pager. */
    public boolean active = false;
    /** 移动区域: the bar over the panel's app whose gestures run the actions set for them. */
    public LinearLayout moveArea;

    /**
     * 构造函数
     */
    public HomeFragment3() {
    }

    /** The main pager shows (true) or leaves this page. */
    public final void setActive(boolean active) {
        this.active = active;
        this.isVisible = active;
    }

    /** The widget layout whose id is given was tapped: it becomes the selected one. */
    public final void setSelectedIndex(int id) {
        this.selectedIndex = id;
    }

    /** Panel edit mode on or off; off also ends panel dragging. */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        App.isLoading = editMode;
        if (!editMode) {
            setDragEnabled(false);
        }
    }

    /** Panel dragging on (a long press on a panel) or off. */
    public final void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
        this.hasDragged = false;
    }

    /** Empties the panels, so that the next resume lays them out again (after a new order). */
    public final void clearPanels() {
        LinearLayout[] panels = {leftPanel, rightPanel, centerPanel, widgetPanel, pagePanel};
        for (LinearLayout panel : panels) {
            if (panel != null) {
                panel.removeAllViews();
            }
        }
        for (Object card : widgetMap.values()) {
            ((AppWidgetCard) card).release();
        }
        widgetMap.clear();
        if (carViewMain != null) {
            carViewMain.release();
            carViewMain = null;
        }
        carViewDefault = null;
        hasLoaded = false;
    }

    /**
     * 调整插件区域大小: the plugin panel's edge follows a drag (its width beside the card, its
     * height on top) and a MoveWidgetLayout offers to save or reset the size.
     */
    public final void updateWidgets() {
        setEditMode(true);
        setDragEnabled(true);
        panelHeight = widgetPanel.getHeight();
        widgetPanel.setOnTouchListener(widgetPanel == topPanel ? new HeightDragListener(this) : new WidthDragListener(this, !mirrored));
        moveLayout = new MoveWidgetLayout(hostActivity);
        moveLayout.widgetType = AppHelper.getLayoutType(hostActivity);
        rootLayout.addView(moveLayout);
    }

    /**
     * The buttons of the panel size edit: "save" keeps the plugin panel's size under the layout
     * type, "reset" drops it; the panels are then laid out again.
     */
    public final void addWidget(String action, String widgetType) {
        if (action.equals("reset")) {
            CacheManager.removeValue("widget_move_" + widgetType);
        } else if (action.equals("save")) {
            CacheManager.putValue("widget_move_" + widgetType, widgetPanel.getLayoutParams().width + "," + widgetPanel.getLayoutParams().height);
        }
        setEditMode(false);
        widgetPanel.setOnTouchListener(null);
        rootLayout.removeView(moveLayout);
        layoutPanels();
    }

    public static native boolean N();

    /**
     * A gesture on an activity panel: the action chosen for it in the settings
     * ("acview_fling_" + click, up, down, left, right) runs on that panel's view.
     */
    public static void runPanelGesture(HomeFragment3 host, String value, CarActivityView view) {
        if (view == null) {
            return;
        }
        String gesture = value.startsWith("fling_") ? value.substring("fling_".length()) : value;
        switch (CacheManager.getValue("acview_fling_" + gesture, "")) {
            case "fullscreen":
            case "fullscreenview":
                view.showFullScreen();
                break;
            case "restart":
                view.stopActivityView();
                view.startActivityView();
                break;
            case "exit":
                view.stopActivityView();
                break;
            case "hideview":
                view.setSurfaceVisibility(View.INVISIBLE);
                break;
            case "showapp":
                view.setSurfaceVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the app of the default panel into it: the app AppHelper was asked to show, else the
     * app last bound to the panel ("activity_app_main"). With none the wallpaper shows.
     */
    public static void startDefaultPanelApp(HomeFragment3 host) {
        if (host.carViewDefault == null || host.hostActivity == null) {
            return;
        }
        String pkg = CacheManager.getString2("activity_app_main");
        if (AppHelper.getInstance().targetPackage.equals("") && pkg.equals("")) {
            return;
        }
        host.retryCount++;
        if (host.containerView != null) {
            host.containerView.setVisibility(View.VISIBLE);
        }
        new Handler().post(new LaunchActivityTask(host, host.hostActivity, pkg));
    }

    public static native void l();

    public static native void x();

    public final native void A();

    /**
     * Lays the panels out from the saved settings: the layout ("home_layout_way") puts the plugin
     * panel on the left (1, 3, 7, 10), the right (2, 4) or the top (5, 6, 8, 9, 11), its plugins
     * are the shown entries of "custom_widget_set_" + layout in their order, and the default
     * activity panel fills the card.
     */
    public final void layoutPanels() {
        clearPanels();
        String layout = AppHelper.getLayoutType(hostActivity);
        switch (layout) {
            case "2":
            case "4":
                widgetPanel = rightPanel;
                mirrored = true;
                break;
            case "5":
            case "6":
            case "8":
            case "9":
            case "11":
                widgetPanel = topPanel;
                mirrored = false;
                break;
            default:
                widgetPanel = leftPanel;
                mirrored = false;
                break;
        }
        leftPanel.setVisibility(widgetPanel == leftPanel ? View.VISIBLE : View.GONE);
        rightPanel.setVisibility(widgetPanel == rightPanel ? View.VISIBLE : View.GONE);
        topPanel.setVisibility(widgetPanel == topPanel ? View.VISIBLE : View.GONE);
        widgetPanel.setOnLongClickListener(new LongClickHandler(this, 0));
        // The panel's own size, else the one saved by the panel size edit ("width,height").
        if (widgetPanel.getTag() == null) {
            widgetPanel.setTag(new int[]{widgetPanel.getLayoutParams().width, widgetPanel.getLayoutParams().height});
        }
        int[] size = (int[]) widgetPanel.getTag();
        String[] saved = CacheManager.getValue("widget_move_" + layout, size[0] + "," + size[1]).split(",");
        widgetPanel.getLayoutParams().width = Integer.parseInt(saved[0]);
        widgetPanel.getLayoutParams().height = Integer.parseInt(saved[1]);
        widgetPanel.requestLayout();
        floatWidgets.clear();
        widgetList = new ArrayList();
        List<WidgetInfo> infos = AppHelper.getWidgetList(hostActivity);
        for (int i = 0; i < infos.size(); i++) {
            WidgetInfo info = infos.get(i);
            if (!info.show) {
                continue;
            }
            AppWidgetModel model = new AppWidgetModel();
            model.name = info.name;
            model.type_name = info.type;
            model.type_key = info.name;
            AppWidgetModelRef ref = AppWidgetBinder.createWidgetRef(hostActivity, model, "home");
            AppWidgetView view = ref.getLayout();
            if (view == null) {
                continue;
            }
            boolean vertical = widgetPanel.getOrientation() == LinearLayout.VERTICAL;
            float weight = 1.0f;
            try {
                if (!info.weight.equals("")) {
                    weight = Float.parseFloat(info.weight);
                }
            } catch (NumberFormatException e) {
            }
            LinearLayout.LayoutParams params = vertical
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
            if (view instanceof AppWidgetCard) {
                AppWidgetCard card = (AppWidgetCard) view;
                widgetMap.put(card.widgetKey, card);
                card.setOnLongClickListener(new WidgetLongClickHandler(card, 1));
                if (!CacheManager.getString2("full_android_widget" + card.widgetKey).equals("1")) {
                    params.weight = 0.0f;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
            if (ref.getIdentity().equals("floatMapViewList")) {
                floatWidgets.add((FloatMapWidget) view);
            }
            widgetList.add(view);
            widgetPanel.addView(view, params);
        }
        if (layout.equals("11")) {
            // 布局11 (3分屏): the card holds the three split-screen cards instead of one activity panel.
            multiScreenWidget = new MultiScreenWidget(hostActivity, null);
            centerPanel.addView(multiScreenWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            new Handler().post(new MenuActionRunnable(5, multiScreenWidget));
        } else {
            carViewMain = new CarActivityView("main", hostActivity);
            centerPanel.addView(carViewMain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            carViewDefault = carViewMain;
        }
        moveArea.setVisibility(CacheManager.getValue("switch_show_activity_move", "1").equals("1") ? View.VISIBLE : View.GONE);
        moveArea.getLayoutParams().height = Integer.parseInt(CacheManager.getValue("activity_move_area_height", getResources().getDimensionPixelSize(R.dimen.widght_move) + ""));
        GestureHelper.attachGestures(moveArea, new ForwardToViewBCallback(this));
        hasLoaded = true;
        hasPendingUpdate = false;
    }

    public final native void C(String value);

    public final native int D();

    public final native void E();

    public final native void F();

    public final native void G();

    /** Finds the panels of the page's layout. */
    public final void findPanels(View rootView) {
        hostActivity = getActivity();
        rootLayout = rootView.findViewById(R.id.home3_root);
        topPanel = rootView.findViewById(R.id.home3_top_panel);
        leftPanel = rootView.findViewById(R.id.home3_left_panel);
        rightPanel = rootView.findViewById(R.id.home3_right_panel);
        cardView = rootView.findViewById(R.id.home3_card_view);
        centerPanel = rootView.findViewById(R.id.home3_center_panel);
        containerView = rootView.findViewById(R.id.home3_container_cover);
        overlayView = rootView.findViewById(R.id.home3_overlay);
        moveArea = rootView.findViewById(R.id.home3_move_area);
        // A long press on the page's empty area: the desktop menu.
        rootLayout.setOnLongClickListener(new IndexLongClickListener());
    }

    public final native void I();

    public final native void J();

    public final native void K();

    public final native void L();

    public final native boolean M();

    public final native void O(boolean enabled);

    public final native void P(boolean enabled);

    public final native void Q();

    public final native void R(String key, boolean show);

    public final native void S(int offset);

    public final native void T(String value);

    public final native void U(LinearLayout panel, boolean restore);

    public final native void V();

    public final native void W();

    public final native void X();

    public final native void Y();

    public final native void Z(long delayMillis);

    /** Starts the app asked for (launchTarget) into the default panel. */
    public final void a0() {
        if (carViewDefault == null || hostActivity == null) {
            return;
        }
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
        new Handler().post(new LaunchActivityTask(this, hostActivity, launchTarget));
        launchTarget = "";
    }

    public final native void b0();

    public final native void c();

    public final native void c0();

    public final native void d(String value);

    public final native void d0(Context context, String key);

    public final native void e(CarActivityView view);

    public final native void e0(String value);

    public final native void f(String first, String second);

    public final native void f0(String value);

    public final native void g0();

    public final native void h0();

    public final native void i(LinearLayout panel);

    public final native void i0(LinearLayout panel);

    public final native void j(String first, String second);

    /**
     * A system widget (the AppWidgetCard under key) was scaled to width x height: its card takes
     * that height, and in adaptive mode that width too; in fill mode ("full_android_widget", weight
     * 1) the panel gives it the width.
     */
    public final void setWidgetSize(String key, int width, int height, boolean flag) {
        AppWidgetCard card = (AppWidgetCard) widgetMap.get(key);
        if (card == null || card.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = card.getLayoutParams();
        if (!flag) {
            params.width = width;
        }
        params.height = height;
        card.setLayoutParams(params);
    }

    public final native void k(String first, String second);

    public final native void m();

    public final native void n(boolean enabled);

    public final native void o();

    /**
     * Results go to the system widgets (binding a widget); back from the settings (20001) the
     * panels are laid out again from the saved settings.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Object card : widgetMap.values()) {
            ((AppWidgetCard) card).onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 20001) {
            clearPanels();
            if (isResumed() && getView() != null) {
                layoutPanels();
            }
        }
    }

    /**
     * All lifecycle callbacks are final and native, so subclasses cannot override them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_three, container, false);
    }

    @Override
    public final void onDestroy() {
        for (Object card : widgetMap.values()) {
            ((AppWidgetCard) card).release();
        }
        if (carViewMain != null) {
            carViewMain.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Lays the panels out again when they were emptied (new order or size), wakes the system
     * widgets, and a second later starts the default panel's app (AutoStartTask).
     */
    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
        isStopped = false;
        if (!hasLoaded && getView() != null) {
            layoutPanels();
        }
        for (Object card : widgetMap.values()) {
            ((AppWidgetCard) card).onResumeWidget();
        }
        new Handler().postDelayed(new AutoStartTask(this), 1000L);
    }

    @Override
    public final void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findPanels(view);
        layoutPanels();
    }

    public final native void p(int index);

    public final native void q();

    public final native void r(boolean enabled);

    public final native void s(String value);

    public final native void t();

    public final native void u();

    public final native boolean v(String value);

    public final native boolean w();

    public final native void y();

    public final native void z(boolean enabled);
}
