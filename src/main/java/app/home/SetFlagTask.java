package app.home;

public final class SetFlagTask implements Runnable {
    public final HomeFragment target;
    public final int index;

    public SetFlagTask(HomeFragment target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // Exceptions from setCurrentItem or from a null pager are swallowed.
            target.viewPager.setCurrentItem(index, true);
        } catch (Exception e) {}
    }
}
