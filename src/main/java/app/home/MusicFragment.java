/*
 * Shows a music lyric widget and sizes it to its container's width less a page margin, capped at
 * the dp_600 dimension. If the container is not laid out yet, a one-shot layout listener applies
 * the width later. On resume it sets App.isRegistered, posts the lyric widget task unless the
 * widget is locked, and refreshes the float widgets and the float button overlay.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.core.AppHelper;
import app.ui.MusicLrcActivityRunnable;

import com.calnotor.auto.application.App;
import com.calnotor.auto.service.FloatButtonService;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicLrcWidget;

/**
 * 音乐歌词Fragment
 */
public class MusicFragment extends Fragment {

    public ConstraintLayout lrcContainer;
    public MusicLrcWidget lrcWidget;

    public static final int DEFAULT_WIDTH = 0;

    /**
     * 创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    /**
     * 视图创建完成后初始化逻辑
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 动态计算页面边距
        final int margin = AppHelper.getMarginFor(view, "home");
        // 初始化组件引用
        getActivity();
        lrcWidget = (MusicLrcWidget) view.findViewById(R.id.music_lrc_widget);
        lrcContainer = (ConstraintLayout) view.findViewById(R.id.music_fragment);

        // 获取父容器宽度
        int containerWidth = lrcContainer.getWidth();

        // A width of 0 or less means layout has not run yet, which is usual inside onViewCreated.
        if (containerWidth <= 0) {
            // 监听布局完成后再获取宽度
            ViewTreeObserver vto = lrcContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        lrcContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        applyLyricWidth(lrcContainer.getWidth() - margin);
                    } catch (Exception e) {
                        // Passing 0 makes applyLyricWidth fall back to the maximum width.
                        applyLyricWidth(0);
                    }
                }
            });
        } else {
            applyLyricWidth(containerWidth - margin);
        }
    }

    /**
     * Fragment可见时回调
     */
    @Override
    public void onResume() {
        super.onResume();
        App.isRegistered = true;
        // 延迟300毫秒执行歌词控件任务
        if (lrcWidget != null && !lrcWidget.isLocked) {
            // Locking before posting keeps repeated resumes from posting the task again while the
            // widget stays locked.
            lrcWidget.isLocked = true;
            new Handler().postDelayed(
                    new MusicLrcActivityRunnable(lrcWidget), 300);
        }
        AppHelper.refreshFloatWidgets();
        FloatButtonService fb = FloatButtonService.instance;
        if (fb != null) fb.refreshOverlay();
    }

    /**
     * 设置歌词面板的宽度
     */
    public void applyLyricWidth(int width) {
        // Any failure, such as a null context after detaching, leaves the widget's width
        // unchanged.
        try {
            // 限制最大宽度
            int maxWidth = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.dp_600);
            // Non-positive and oversized widths both become the cap: with a 900 px cap, 0 and 1000
            // give 900, while 450 stays 450.
            int finalWidth = (width <= 0 || width > maxWidth) ? maxWidth : width;
            // 更新歌词widget宽度
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)
                    lrcWidget.getLayoutParams();
            params.width = finalWidth;
            lrcWidget.setLayoutParams(params);
        } catch (Exception ignored) {
        }
    }
}
