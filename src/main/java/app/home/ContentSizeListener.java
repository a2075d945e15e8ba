/*
 * One-shot global layout listener that stores the host card view's measured width and height in
 * cardWidth and cardHeight, then calls b0.
 */
package app.home;

import android.view.ViewTreeObserver;

/**
 * 内容尺寸布局监听器 - 卡片视图布局完成后记录宽高
 */
public final class ContentSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment3 hostFragment;

    public ContentSizeListener(HomeFragment3 host) {
        hostFragment = host;
    }

    @Override
    public void onGlobalLayout() {
        try {
            hostFragment.cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            hostFragment.cardWidth = hostFragment.cardView.getWidth();
            hostFragment.cardHeight = hostFragment.cardView.getHeight();
            hostFragment.b0();
        } catch (Exception e) {
            // b0 still runs when removal or measuring throws, for example if cardView is null.
            hostFragment.b0();
        }
    }
}
