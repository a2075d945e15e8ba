/*
 * Hosts the home screen as a vertical ViewPager2 with two real pages, a HomeContentFragment and a
 * HomeFragment2, optionally framed by two placeholder pages so paging can wrap around. Other code
 * drives it through the public helpers, which pass work to the content page and do nothing while
 * that page is null. Page changes come back through HomePageChangeListener, which sets
 * App.isVoiceOn and updates IndexActivity's bars. Indices given to scrollToPage count real pages
 * only and are shifted by one when looping is on.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import app.core.AutoNaviHelper;
import app.core.CacheManager;
import app.launcher.ui.FragmentTabAdapter;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;

public class HomeFragment extends Fragment {
    public ViewPager2 viewPager;
    public HomeContentFragment contentPage;
    public HomeFragment2 secondPage;
    public FragmentActivity activity;

    /**
     * Pager index of the first real page without looping, set to 0 in the static initializer.
     */
    public static final int FIRST_PAGE;

    // When set, the pager wraps around through copies of its first and last page.
    public boolean loopEnabled = true;

    /**
     * Pauses the widgets of the content page and redraws its list; does nothing without a content
     * page.
     */
    public void pauseLoading() {
        if (this.contentPage != null) {
            // Every entry in widgets must be an AppWidgetView, as the cast requires.
            for (int i = 0; i < this.contentPage.widgets.size(); i++) {
                ((AppWidgetView) this.contentPage.widgets.get(i)).pause();
            }
            RecyclerView recyclerView = this.contentPage.recyclerView;
            if (recyclerView != null) {
                AutoNaviHelper.refreshList(this.contentPage.hostActivity, recyclerView);
            }
        }
    }

    public void resumeLoading() {
        if (this.contentPage != null) {
            // Widgets are updated only while App.isLoading is clear.
            if (!App.isLoading) {
                this.contentPage.updateWidgets(false);
            }
        }
    }

    public void startLoading() {
        if (this.contentPage != null) {
            // Calls setLoading(true, true) only while App.isLoading is clear, so a repeated call
            // does nothing.
            if (!App.isLoading) {
                this.contentPage.setLoading(true, true);
            }
        }
    }

    public void stopLoading() {
        if (this.contentPage != null) {
            // The counterpart of startLoading: it acts only while App.isLoading is set.
            if (App.isLoading) {
                this.contentPage.setLoading(false, false);
            }
        }
    }

    public void scrollToPage(int index) {
        if (this.loopEnabled) {
            // With looping, the placeholder at index 0 shifts the real pages by one, so index 1
            // (the second real page) becomes pager item 2.
            index++;
        }
        this.viewPager.setCurrentItem(index, true);
    }

    public void scrollUp() {
        // The drag is 2*dy - 100 px here and 2*dy + 100 px in scrollDown. A height of 900 gives dy
        // 300, a drag of -500 here and +700 below.
        int dy = this.viewPager.getHeight() / 3;
        this.viewPager.beginFakeDrag();
        this.viewPager.fakeDragBy(-((dy * 1) + dy - 100));
        this.viewPager.endFakeDrag();
    }

    public void scrollDown() {
        int dy = this.viewPager.getHeight() / 3;
        this.viewPager.beginFakeDrag();
        this.viewPager.fakeDragBy((dy * 1) + dy + 100);
        this.viewPager.endFakeDrag();
    }

    public boolean isPinned(String app_packname) {
        if (this.contentPage != null) {
            // True when the package is a key of the content page's extraData.
            return this.contentPage.extraData.containsKey(app_packname);
        }
        return false;
    }

    public void refreshContent() {
        if (this.contentPage != null) {
            this.contentPage.showWidgets();
        }
    }

    public boolean isReady() {
        if (this.contentPage != null) {
            // With no content page this reports true.
            return this.contentPage.wallpaperModeTwo;
        }
        return true;
    }

    public void updateAutoPlay(boolean showWidgets) {
        // Acts only when the content page's mapDelayText is "1"; any exception raised by the calls
        // below is swallowed.
        if (this.contentPage != null && this.contentPage.mapDelayText.equals("1")) {
            try {
                if (showWidgets) {
                    if (!App.getInstance().isDebugMode) {
                        this.contentPage.showWidgets();
                    }
                } else if (!this.contentPage.wallpaperFlag.equals("1") && this.contentPage.autoClose) {
                    AutoNaviHelper.getInstance().stopAutoPlay();
                }
            } catch (Exception e) {
            }
        }
    }

    public void updateIndexActivity(boolean showWidgets) {
        if (IndexActivity.instance != null) {
            // Each bar is updated only when its flag is on and the bar exists. onHomePageChanged
            // runs whenever IndexActivity.instance is set.
            if (App.isBluetoothOn && IndexActivity.instance.navigationBar != null) {
                IndexActivity.instance.updateNavigationBar(showWidgets);
            }
            if (App.isGpsOn && IndexActivity.instance.bottomNavigationBar != null) {
                IndexActivity.instance.updateBottomNavigationBar(showWidgets);
            }
            IndexActivity.instance.onHomePageChanged(showWidgets);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    /**
     * Fills the vertical pager: the first page (contentPage) and the second (HomeFragment2); with
     * looping, between two blank copy pages that HomePageChangeListener jumps off.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // 桌面模式's loop switch, on unless turned off.
        loopEnabled = CacheManager.getValue("switch_new_home_loop", "1").equals("1");
        viewPager = view.findViewById(R.id.home_view_pager);
        contentPage = new HomeContentFragment();
        ArrayList<Fragment> pages = new ArrayList<>();
        if (loopEnabled) {
            pages.add(new PlaceholderFragmentS());
        }
        pages.add(contentPage);
        secondPage = new HomeFragment2();
        pages.add(secondPage);
        if (loopEnabled) {
            pages.add(new PlaceholderFragmentT());
        }
        // The limit equals the page count, so every page stays attached while off screen.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new FragmentTabAdapter(this, pages));
        viewPager.registerOnPageChangeCallback(new HomePageChangeListener(this));
        // "start_home_default" "…two": the second page (the desktop) first.
        int second = CacheManager.getString2("start_home_default").endsWith("two") ? 1 : 0;
        // Looping adds 1 to skip the placeholder; a value ending in "two" adds another 1, so
        // looping plus "two" starts on item 2.
        viewPager.setCurrentItem((loopEnabled ? FIRST_PAGE + 1 : FIRST_PAGE) + second, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume of this fragment.
        App.isRegistered = true;
        // HomePageChangeListener sets App.isVoiceOn to true on the second real page and false on
        // the first, so the bars are restored for the page last shown.
        if (App.isVoiceOn) {
            updateIndexActivity(true);
        } else {
            updateIndexActivity(false);
        }
    }

	static {
        FIRST_PAGE = 0;
	}

}
