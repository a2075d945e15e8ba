/*
 * Handles clicks for several unrelated screens, with the id choosing both the target's class and
 * the action. Id 0 slides an AppChooseDialog closed, 1 and 2 hide GridChooserView or QrCodeDialog
 * panels and report the dialog hidden, 3 calls HomeFragment2.onNativeLayout(false, true), and 4
 * centres the lyric text. Every other id clears a PayDialogView order number and hides its panel.
 * A target of the wrong class for its id throws ClassCastException.
 */
package app.dialog2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.AppHelper;
import app.core.CacheManager;

import app.home.HomeFragment2;

import app.ui.PayDialogView;

import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicLrcWidget;

/**
 * 按 id 分发到不同目标的点击事件
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public IndexedClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {

            case 0:
                ((AppChooseDialog) target).slideContainer(false);
                break;

            case 1:
                ((GridChooserView) target).contentLayout.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;

            case 2:
                ((QrCodeDialog) target).dialogContainer.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;

            case 3: {
                ((HomeFragment2) target).onNativeLayout(false, true);
                break;
            }

            // Aligns the lyric line to the centre (align 0), redraws the last lyric through
            // formatLyric with two trailing spaces, and stores "center" under music_lrc_align.
            case 4: {
                ((MusicLrcWidget) target).lrcView.setTextAlign(0);
                ((MusicLrcWidget) target).lrcView.setLrc((AppHelper.formatLyric(((MusicLrcWidget) target).lastLyric) + "  "));
                CacheManager.putValue("music_lrc_align", "center");
                // Except in the vertical layout, the singer text is set to WRAP_CONTENT with weight
                // 0, so it sizes to its content.
                if (((MusicLrcWidget) target).layoutId != R.layout.widget_music_lrc_ver) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((MusicLrcWidget) target).singerText.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.weight = 0;
                    ((MusicLrcWidget) target).singerText.setLayoutParams(layoutParams);
                }
                break;
            }

            // Any id outside 0 to 4 lands here, so its target is treated as a PayDialogView.
            default:
                ((PayDialogView) target).orderNo = "";
                ((PayDialogView) target).hidePayPanel();
                break;
        }
    }
}
