/*
 * Dispatches one click to one of several dialogs or widgets, chosen by the type code given at
 * construction, and casts the stored target to the class that code expects. Several branches hide
 * a panel and then call AppHelper.onDialogHidden, so shared dialog state is updated after the view
 * goes away. Type 4 cycles a shake animation through a fragment's floating widgets, type 5
 * switches the lyric alignment and saves the choice, and any code other than 0 to 5 closes the
 * payment panel.
 */
package app.dialog2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.core.AppHelper;
import app.core.CacheManager;
import app.home.HomeFragment2;
import app.ui.PayDialogView;

import com.calnotor.auto.application.App;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.AppWidgetView;
import com.calnotor.auto.widget.MusicLrcWidget;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it must match the runtime class of target, or the cast in
     * that branch throws.
     */
    public final int type;
    public final Object target;

    public ActionClickListener3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: { // 关闭 ProgressSumView
                final ProgressSumView view = (ProgressSumView) target;
                view.barContainer.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;
            }
            case 1: { // 收起 AppChooseDialog
                final AppChooseDialog dialog = (AppChooseDialog) target;
                dialog.slideContainer(false);
                break;
            }
            case 2: { // 关闭 GridChooserView
                final GridChooserView dialog = (GridChooserView) target;
                dialog.contentLayout.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;
            }
            case 3: { // 关闭 QuickAppDialog
                final QuickAppDialog dialog = (QuickAppDialog) target;
                dialog.hide();
                AppHelper.onDialogHidden();
                break;
            }
            case 4: { // HomeFragment2 依次抖动并置顶悬浮小组件
                final HomeFragment2 dialog = (HomeFragment2) target;
                try {
                    // Wraps the cursor: with three widgets and pageIndex 3 it goes back to 0. With
                    // an empty list it becomes 0 and the next check skips all work.
                    if (dialog.pageIndex >= dialog.floatWidgets.size()) {
                        dialog.pageIndex = 0;
                    }
                    if (dialog.floatWidgets.size() > dialog.pageIndex) {
                        // The animation is loaded once and reused by later clicks; its repeat
                        // count of 10 is set only at that time.
                        if (dialog.fadeAnimation == null) {
                            dialog.fadeAnimation = AnimationUtils.loadAnimation(App.getInstance(), R.anim.doudong);
                            dialog.fadeAnimation.setRepeatCount(10);
                        }
                        ViewGroup group = dialog.widgetHost;
                        if (group != null) {
                            // Stops the shake on the widget animated last, so only the newly
                            // chosen one moves.
                            group.clearAnimation();
                        }
                        AppWidgetView view = (AppWidgetView) dialog.floatWidgets.get(dialog.pageIndex);
                        dialog.widgetHost = view;
                        view.bringToFront();
                        dialog.widgetHost.startAnimation(dialog.fadeAnimation);
                        // Advances so the next click picks the following widget; any exception in
                        // this branch is swallowed and leaves the state as far as it got.
                        dialog.pageIndex++;
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 5: { // MusicLrcWidget 歌词左对齐
                final MusicLrcWidget dialog = (MusicLrcWidget) target;
                dialog.lrcView.setTextAlign(1);
                dialog.lrcView.setLrcText(AppHelper.formatLyric(dialog.lastLyric) + " ");
                // Persists the choice so it can be read back from the cache under this key.
                CacheManager.putValue("music_lrc_align", "left");
                if (dialog.layoutId != R.layout.widget_music_lrc_ver) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.singerText.getLayoutParams();
                    // Width 0 with weight 1 makes the singer text take the space left in its
                    // LinearLayout row; the vertical layout keeps its own params.
                    params.width = 0;
                    params.weight = 1.0f;
                    dialog.singerText.setLayoutParams(params);
                }
                break;
            }
            default: { // PayDialogView close
                final PayDialogView dialog = (PayDialogView) target;
                // Clears the current order number before the panel is hidden.
                dialog.orderNo = "";
                dialog.hidePayPanel();
                break;
            }
        }
    }
}
