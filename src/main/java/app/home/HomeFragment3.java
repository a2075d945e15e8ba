package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.core.CacheManager;

import com.calnotor.auto.application.App;

import com.calnotor.auto.widget.CarActivityView;
import com.calnotor.auto.widget.FloatMapWidget;
import com.calnotor.auto.widget.MultiScreenWidget;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.AppWidgetCard;

import java.util.ArrayList;
import java.util.HashMap;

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
     * The ForwardToView callbacks pass these to g: C uses carViewLeft, B carViewDefault, D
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
     * AutoStartTask resets this to zero before each call to h.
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
     * When empty, AutoStartTask calls h. Otherwise it may call a0, depending on the network type.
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
    /** Panel edit mode (resize, move). */
    public boolean editMode = false;
    /** The panels can be dragged to new sizes. */
    public boolean dragEnabled = false;
    /** The page is the one showing in the main pager. */
    public boolean active = false;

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
        widgetMap.clear();
        hasLoaded = false;
    }

    /** Lays the widgets out again after a size or order change. */
    public final void updateWidgets() {
        clearPanels();
        hasPendingUpdate = true;
    }

    /**
     * The buttons of a moved widget: "save" keeps its new place under its type, "reset" drops the
     * saved place; the panels are then laid out again.
     */
    public final void addWidget(String action, String widgetType) {
        if (action.equals("reset")) {
            CacheManager.removeValue("widget_move_" + widgetType);
        } else if (action.equals("save")) {
            CacheManager.putValue("widget_move_" + widgetType, offsetX + "," + offsetY);
        }
        setEditMode(false);
        updateWidgets();
    }

    public static native boolean N();

    public static native void g(HomeFragment3 host, String value, CarActivityView view);

    public static native void h(HomeFragment3 host);

    public static native void l();

    public static native void x();

    public final native void A();

    public final native void B();

    public final native void C(String value);

    public final native int D();

    public final native void E();

    public final native void F();

    public final native void G();

    public final native void H(View rootView);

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

    public final native void a0();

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

    @Override
    public final native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * All lifecycle callbacks are final and native, so subclasses cannot override them.
     */
    @Override
    public final native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public final native void onDestroy();

    @Override
    public final native void onPause();

    @Override
    public final native void onResume();

    @Override
    public final native void onStop();

    @Override
    public final native void onViewCreated(View view, Bundle savedInstanceState);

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
