/*
 * Serves a given list of fragments as ViewPager2 pages, using the fragment manager and lifecycle
 * passed in by the host.
 */
package app.launcher.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.LinkedList;
import java.util.List;

public final class FragmentPageAdapter extends FragmentStateAdapter {

    /**
     * The constructor replaces the initial empty list with the caller's list, and a null list
     * makes getItemCount return 0.
     */
    public List<Fragment> fragments = new LinkedList<>();

    public FragmentPageAdapter(FragmentManager fm, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fm, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int index) {
        return this.fragments.get(index);
    }

    @Override
    public final int getItemCount() {
        return this.fragments == null ? 0 : this.fragments.size();
    }
}
