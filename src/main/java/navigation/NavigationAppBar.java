/*
 * Bottom navigation bar that shows a horizontal list of app slots and reacts to sideways swipes at
 * the list's ends. Touches reach gestureDetector through NavTouchForwarder. refreshAppList reloads
 * appList from CacheManager, pads it with add placeholders and builds a new adapter and layout
 * manager. Menu and chooser listeners edit appList, save it under navigation_bottom_app_list and
 * then call refreshAppList, which replaces appList with what the cache returns.
 */
package navigation;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CacheManager;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.utils.DraggableGridViewPager;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DispatchRunnable2;
import app.home.ScaleSettingCallback;
import app.launcher.ui.BottomNavAdapter;

public final class NavigationAppBar extends ConstraintLayout {
  public static final int defaultMode;

  public Activity activity;

  public RecyclerView recyclerView;

  public LinearLayoutManager layoutManager;

  public BottomNavAdapter adapter;

  public List<AppInfo> appList;

  public GestureDetector gestureDetector = new GestureDetector(IndexActivity.instance, new android.view.GestureDetector.OnGestureListener() {
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // When both events exist, the finger's displacement in pixels replaces the velocities
            // passed in, so the 50 thresholds below are distances. For example, a drag from x=300
            // to x=220 with 10 px of vertical movement gives dx=-80, which counts as a left swipe.
            if(e2!=null&&e1!=null){
                 velocityY=e2.getY()-e1.getY();
                 velocityX=e2.getX()-e1.getX();
            }
            if (Math.abs(velocityY) < Math.abs(velocityX)) {
                if (velocityX < -50) {
                    // 向左滑动
                    if (!recyclerView.canScrollHorizontally(1)) {
                        if (App.mode == 0 || App.mode == 3) {
                            IndexActivity.instance.showNextRecent();
                        } else if (App.mode == 1) {
                            DraggableGridViewPager pager = IndexActivity.instance.appListFragment.gridPager;
                            if (pager != null) {
                                pager.moveToPage(pager.getCurrentItem() + 1, 0, true, false);
                            }
                        }
                    }
                    // Only a left swipe reports the fling as consumed. Right swipes and short or
                    // mostly vertical moves return false.
                    return true;
                } else if (velocityX > 50) {
                    // 向右滑动
                    if (!recyclerView.canScrollHorizontally(-1)) {
                        // At the left end, mode 0 switches to mode 3, mode 3 switches back to
                        // mode 0 and mode 1 passes the swipe to the volume controller; other modes
                        // ignore it.
                        if(App.mode == 0 || App.mode==1 || App.mode == 3) {
                            // In mode 1 the swipe calls navigateBack on the app list fragment
                            // instead of switching mode.
                            if (App.mode == 0 || App.mode == 3) {
                                // 根据当前模式切换到 0 或 3
                                if (App.mode != 0) {
                                    IndexActivity index = IndexActivity.instance;
                                    if (index != null) {
                                        index.switchMode(0);
                                    }
                                } else {
                                    IndexActivity index = IndexActivity.instance;
                                    if (index != null) {
                                        index.switchMode(3);
                                    }
                                }
                            } else {
                                IndexActivity.instance.appListFragment.navigateBack();
                            }
                        }
                    }
                }
            }
            return false;
    }

    // NavTouchForwarder ignores the detector's results, so these return values do not change how
    // the list handles the touch.
    @Override    public final boolean onDown(MotionEvent p0) {
      return true;
    }

    @Override    public final void onShowPress(MotionEvent p0) { }

    @Override    public final boolean onSingleTapUp(MotionEvent p0) {
      return true;
    }

    @Override    public final boolean onScroll(MotionEvent p0, MotionEvent p1, float p2, float p3) {
      return true;
    }

    @Override    public final void onLongPress(MotionEvent p0) { }
  });

  public NavigationAppBar(Activity activity) {
    super(activity, null);
    this.activity = activity;
    LayoutInflater mInflater = LayoutInflater.from(activity);
    View rootView = mInflater.inflate(R.layout.widget_navigation_app_list, this, false);
    // 添加根视图到当前 ViewGroup
    addView(rootView);
    recyclerView = findViewById(R.id.rc_app_list);
    recyclerView.setOnTouchListener(new NavTouchForwarder(this));
    // The runnable is queued on the list's message queue rather than run now, so it runs only
    // after the constructor has returned.
    recyclerView.post(new DispatchRunnable2(2, this));
  }

  public final void refreshAppList() {
    ViewGroup.LayoutParams p;
    String gravity = CacheManager.getStringOrDefault("navigation_bar_app_align","avg");
    // Only left alignment or the default avg stretch the list to full width. Other values keep the
    // width from the layout file.
    if(gravity.equals("left")||gravity.equals("avg")){
      p = recyclerView.getLayoutParams();
      p.width = ViewGroup.LayoutParams.MATCH_PARENT;
      recyclerView.setLayoutParams(p);
    }
    appList=CacheManager.getNavigationBottomAppList();
    // The slot count is stored as text and defaults to 8. A non-numeric value makes
    // Integer.valueOf throw.
    int appcount=Integer.valueOf(CacheManager.getValue("navi_bottom_app_count","8"));
    if(appList==null){
      appList = new ArrayList<>();
    }
    int appListSize=appList.size();
    // Pads with placeholders numbered from the current size. With 5 saved apps and a count of 8,
    // the slots get xh 6, 7 and 8. A list already at or above the count is left as is.
    for(int i=appListSize;i<appcount;i++){
      AppInfo info = new AppInfo();
      info.app_type = "add";
      info.app_name = "添加应用";
      info.xh = i + 1;
      appList.add(info);
    }
    // getWidth() is 0 until this view has been laid out, so the adapter gets a real width only
    // when refreshAppList runs after layout.
    adapter = new BottomNavAdapter(activity, appList, activity.getPackageManager(), getWidth());
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    // Each refresh sets a new pool, a prefetch count of 50 and an item cache of 50, so up to 50
    // views of type 0 can be reused.
    layoutManager.setInitialPrefetchItemCount(50);
    RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
    pool.setMaxRecycledViews(0, 50);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setRecycledViewPool(pool);
    recyclerView.setAdapter(adapter);
    recyclerView.setItemViewCacheSize(50);
    adapter.listener = new ItemClickCallback();
    adapter.longListener = new ScaleSettingCallback(10, this);
  }

  public final class ItemClickCallback implements BottomNavAdapter.ClickCallback {
    public final NavigationAppBar outer = NavigationAppBar.this;
  }

  static {
    defaultMode = 0;
  }
}
