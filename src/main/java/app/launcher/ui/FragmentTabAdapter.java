/*
 * Serves a given list of fragments as ViewPager2 pages inside a host fragment, using that
 * fragment's child fragment manager and lifecycle.
 */
package app.launcher.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class FragmentTabAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments = new LinkedList<>();

    public FragmentTabAdapter(Fragment fragment, ArrayList<Fragment> fragments) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int index) {
        return this.fragments.get(index);
    }

    @Override
    public final int getItemCount() {
        // Unlike FragmentPageAdapter, this has no null check, so the list must not be null.
        return this.fragments.size();
    }
}
