/*
 * Reacts to page changes of HomeFragment's pager. Selecting a real page sets App.isVoiceOn and
 * updates IndexActivity. When scrolling settles on a placeholder, the listener jumps without
 * animation to the opposite placeholder and then animates to the real page next to it, which is
 * how the loop wraps. It also reports through AutoNaviHelper whether the page is settled, and
 * refreshes FloatButtonService's buttons each time scrolling stops. IndexActivity.instance is used
 * without a null check, so it must be set before the pager moves.
 */
package app.home;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import app.core.AutoNaviHelper;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;

public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (this.fragment.loopEnabled) {
            // With looping, items 1 and 2 are the real pages; selecting placeholder 0 or 3 leaves
            // App.isVoiceOn as it was.
            if (position == 1) {
                App.isVoiceOn = false;
                this.fragment.updateIndexActivity(false);
            } else if (position == 2) {
                App.isVoiceOn = true;
                this.fragment.updateIndexActivity(true);
            }
        } else if (position == 0) {
            App.isVoiceOn = false;
            this.fragment.updateIndexActivity(false);
        } else {
            App.isVoiceOn = true;
            this.fragment.updateIndexActivity(true);
        }
        IndexActivity.instance.mainPager.setUserInputEnabled(true);
        this.fragment.stopLoading();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager2 scroll states are 0 idle, 1 dragging and 2 settling; settling only returns
        // here.
        if (state != 0) {
            if (state == 1) {
                AutoNaviHelper.getInstance().setPageSettled(false);
                IndexActivity.instance.onPagerDragging();
            }
            return;
        }
        if (!this.fragment.loopEnabled) {
            AutoNaviHelper.getInstance().setPageSettled(true);
            IndexActivity.instance.onPagerIdle();
        } else {
            // The first and last pages are copies; jump to the matching real page.
            if (this.fragment.viewPager.getCurrentItem() == 0) {
                AutoNaviHelper.getInstance().setPageSettled(false);
                // Settling on item 0 (the copy before the first page) jumps instantly to item 3,
                // then the posted call animates one step back to item 2, the second page. Posting
                // lets the instant jump finish before the animated one starts.
                this.fragment.viewPager.setCurrentItem(3, false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        HomePageChangeListener.this.fragment.viewPager.setCurrentItem(2, true);
                    }
                });
            } else if (this.fragment.viewPager.getCurrentItem() == 3) {
                AutoNaviHelper.getInstance().setPageSettled(false);
                // Settling on item 3 jumps instantly to item 0, then animates forward to item 1,
                // the first page.
                this.fragment.viewPager.setCurrentItem(0, false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        HomePageChangeListener.this.fragment.viewPager.setCurrentItem(1, true);
                    }
                });
            } else {
                AutoNaviHelper.getInstance().setPageSettled(true);
            }
            // onPagerIdle runs only on a real page; after a jump, the animated move's own idle
            // event reaches this check on item 1 or 2.
            if (this.fragment.viewPager.getCurrentItem() == 1 || this.fragment.viewPager.getCurrentItem() == 2) {
                IndexActivity.instance.onPagerIdle();
            }
        }
        if (FloatButtonService.instance != null) {
            FloatButtonService.instance.refreshButtons();
        }
    }
}
