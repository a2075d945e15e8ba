/*
 * Keeps IndexActivity in step with its main ViewPager2. Scroll-state changes toggle AppHelper's
 * scroll-idle flag and the visibility of the weather, music and navigation areas. They also
 * refresh the wallpaper and float buttons. A page selection maps the position to App.mode (3, 0 or
 * 1) and then sets up that page's fragments, bars and swipe permission. IndexPagerRunnable maps a
 * mode back to a position, and App.mode is the state the two share.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.core.AppHelper;
import app.home.AppListFragment;
import app.home.HomeFragment;
import app.home.MusicFragment;
import app.launcher.ui.NavigationBarAdapter;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.utils.DraggableGridViewPager;
import com.calnotor.auto.widget.NavigationBar;
import com.calnotor.auto.widget.NavigationBarBottom;

public final class IndexPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final IndexActivity activity;

    public IndexPageChangeListener(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * ViewPager2 reports 0 for idle, 1 for dragging and 2 for settling. Settling matches neither
     * branch below, so it does nothing here.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
        // The raw scroll state is stored in App.errorCount on every change.
        App.errorCount = i;
        if (i == 0) {
            AppHelper.getInstance().setScrollIdle(true);
            activity.refreshBackground();
            // When idle, modes 1 and 3 show weather, music and navigation. Mode 0 shows them only
            // while App.isVoiceOn and otherwise hides all three. Any other mode, such as 2, leaves
            // visibility as it was.
            int mode = App.mode;
            if (mode != 0) {
                if (mode != 1) {
                    if (mode == 3) {
                        activity.setWeatherVisible(true);
                        activity.setMusicVisible(true);
                        activity.setNavigationVisible(true);
                    }
                } else {
                    activity.setWeatherVisible(true);
                    activity.setMusicVisible(true);
                    activity.setNavigationVisible(true);
                }

            } else if (App.isVoiceOn) {
                activity.setWeatherVisible(true);
                activity.setMusicVisible(true);
                activity.setNavigationVisible(true);

            } else {

                activity.setWeatherVisible(false);
                activity.setMusicVisible(false);
                activity.setNavigationVisible(false);
            }

            activity.getClass();
            // The float button service is optional; updateButtons runs only when the static
            // instance exists.
            FloatButtonService service = FloatButtonService.instance;
            if (service != null) {
                service.updateButtons();
            }
        } else if (i == 1) {
            // When a drag starts, the idle flag is cleared. The third home fragment is made active
            // and the wallpaper is refreshed, each only if its flag on the activity is set.
            AppHelper.getInstance().setScrollIdle(false);
            IndexActivity indexActivity = activity;
            if (indexActivity.isRecycledNeeded) {
                indexActivity.homeFragment3.setActive(true);
            }
            if (activity.isWallpaperEnabled) {
                activity.updateWallpaper();
            }
        }
    }

    @Override
    public final void onPageScrolled(int i, float f2, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // While music is playing, the position is shifted up by one, so the branches below see the
        // same logical page. For example, position 1 with music playing becomes 2, which sets mode
        // 1. IndexPagerRunnable maps mode 1 back to position 1.
        if (activity.isMusicPlaying) {
            i++;
        }
        // Logical page 0 sets mode 3, keeps swiping enabled and resumes the music fragment. It
        // also shows weather and music on the static IndexActivity.instance, which may be a
        // different object from the activity field.
        if (i == 0) {
            IndexActivity indexActivity = activity;
            if (indexActivity.isRecycledNeeded) {
                indexActivity.homeFragment3.setActive(false);
            }
            activity.mainPager.setUserInputEnabled(true);
            App.mode = 3;

            if (activity.isWallpaperEnabled) {
                activity.updateWallpaper();
            }
            NavigationBar bar = activity.navigationBar;
            if (bar != null) {
                bar.refresh();
            }
            NavigationBarBottom bottomBar = activity.bottomNavigationBar;
            MusicFragment musicFragment = activity.musicFragment;
            if (musicFragment != null) {
                musicFragment.onResume();
                IndexActivity current = IndexActivity.instance;
                if (current != null) {
                    current.setWeatherVisible(true);
                    IndexActivity.instance.setMusicVisible(true);
                }
            }

        } else if (i == 1) {
            IndexActivity indexActivity = activity;
            if (indexActivity.isRecycledNeeded) {
                indexActivity.homeFragment3.setActive(true);
            }
            activity.mainPager.setUserInputEnabled(true);
            App.mode = 0;
            AppListFragment appListFragment = activity.appListFragment;
            if (appListFragment != null) {
                DraggableGridViewPager draggableGridViewPager = appListFragment.gridPager;
                if (draggableGridViewPager != null) {
                    draggableGridViewPager.moveToPage(0, 0, false, false);
                }
            }
            NavigationBar bar = activity.navigationBar;
            if (bar != null) {
                LinearLayout linearLayout = bar.rightLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                    bar.topBar.setVisibility(View.GONE);
                }
                if (bar.dateFormat.equals("0")) {
                    NavigationBarAdapter adapter = bar.helper;
                    if (adapter != null) {
                        ImageView imageView = adapter.allAppIcon;
                        if (imageView != null) {
                            AppHelper.loadAppIcon(adapter.packageManager, adapter.allAppInfo, imageView);
                        }
                    }
                }
            }
            NavigationBarBottom bottomBar = activity.bottomNavigationBar;
            activity.updateBottomBar(false);

        } else if (i == 2) {
            IndexActivity indexActivity = activity;
            if (indexActivity.isRecycledNeeded) {
                indexActivity.homeFragment3.setActive(false);
            }
            if (activity.appListFragment.adapterReady) {
                IndexActivity.instance.mainPager.setUserInputEnabled(false);
            }

            IndexActivity current = IndexActivity.instance;
            if (current != null) {
                current.setWeatherVisible(true);
                IndexActivity.instance.setMusicVisible(true);
            }

            App.mode = 1;
            if (activity.isWallpaperEnabled) {
                activity.updateWallpaper();
            }
            NavigationBar bar = activity.navigationBar;
            if (bar != null) {
                bar.refresh();
            }
            NavigationBarBottom bottomBar = activity.bottomNavigationBar;
            activity.updateBottomBar(false);

        }
        // This reads App.mode after the branches above, so a logical index outside 0 to 2 keeps
        // the previous mode's title. Mode 3 restores the last query; the other modes clear the
        // title.
        if (App.mode != 3) {
            activity.updateTitle("", false);
        } else {
            IndexActivity indexActivity = activity;
            indexActivity.updateTitle(indexActivity.lastQuery, true);
        }

        HomeFragment mediaFragment = activity.homeFragment;
        if (mediaFragment != null) {
            mediaFragment.stopLoading();
        }
    }
}
