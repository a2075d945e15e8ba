/*
 * Routes a click to one of seven actions by the type code, casting target to the class that code
 * expects; any code above 6 falls to the payment item branch. The grid and payment branches read
 * the clicked view's tag as an Integer index, so the views they serve must carry one. Close
 * branches hide a container and then call AppHelper.onDialogHidden; the grid branch also hides the
 * dialog before forwarding the chosen value.
 */
package app.dialog2;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.core.AppHelper;
import app.home.HomeFragment2;
import app.home.IconOpacityCallback;
import app.launcher.ui.IntentFactory;
import app.settings.HomeNavigationListener;
import app.ui.MusicLrcUiRunnable;
import app.ui.PayDialogView;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicLrcWidget;
import com.calnotor.auto.widget.MusicWidget2;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickHandler(int type, Object target) {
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
            case 1: { // GridChooserView 选中格子
                final GridChooserView view = (GridChooserView) target;
                int tag = ((Integer) v.getTag()).intValue();
                // Tags are zero-based while the listener gets a one-based position: tag 0 is
                // reported as 1.
                int position = tag + 1;
                view.contentLayout.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                GridChooserView.GridChooseListener listener = view.chooseListener;
                // Called after the dialog is hidden, so the receiver sees it closed; the stored
                // listener must be a HomeNavigationListener for this cast.
                if (listener != null) {
                    ((HomeNavigationListener) listener).onValueConfirmed(position);
                }
                break;
            }
            case 2: { // 关闭 QrCodeDialog
                final QrCodeDialog dialog = (QrCodeDialog) target;
                dialog.dialogContainer.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;
            }
            case 3: { // 关闭 AppSelectDialog
                final AppSelectDialog dialog = (AppSelectDialog) target;
                dialog.dialogApp.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;
            }
            case 4: { // HomeFragment2 打开小组件选择
                final HomeFragment2 homeFragment = (HomeFragment2) target;
                WidgetChooserView chooser = IndexActivity.instance.getWidgetChooserView();
                chooser.setOnChooseLis(new IconOpacityCallback(0, homeFragment));
                chooser.show("customwidget");
                break;
            }
            case 5: { // MusicLrcWidget 重新播放
                final MusicLrcWidget widget = (MusicLrcWidget) target;
                widget.loadingView.showLoading();
                // After the loading view appears, replays the last song with the widget's saved
                // URL, id, singer and pending seek time.
                MusicWidget2.playSongWithMode(widget.lastUrl, widget.lastSongId, widget.lastSinger,
                        widget.pendingSeekTime, new MusicWidget2.MusicWidgetObserver() { }, 0, true,
                        MusicWidget2.currentSongId, null, null);
                // Three seconds later MusicLrcUiRunnable runs on the looper of the thread that
                // handled the click, the UI thread.
                new Handler().postDelayed(new MusicLrcUiRunnable(widget), 3000L);
                break;
            }
            case 6: { // MusicWidget2 下一首
                final MusicWidget2 widget = (MusicWidget2) target;
                // Sends the next-track broadcast only while music plays; setting the package
                // limits delivery to this app.
                if (widget.isMusicPlaying()) {
                    Intent intent = IntentFactory.createBroadcastIntent("MediaControlNotify", "flag", "next");
                    intent.setPackage(widget.context.getPackageName());
                    widget.context.sendBroadcast(intent);
                }
                break;
            }
            default: { // PayDialogView 选中支付项
                final PayDialogView view = (PayDialogView) target;
                int index = (Integer) v.getTag();
                View selected = view.selectedItem;
                if (selected != null) {
                    // Resets the old selection's background before the new item gets the bordered
                    // one, so only one item looks selected.
                    selected.setBackgroundResource(R.drawable.set_item_bg);
                }
                view.selectedItem = v;
                v.setBackgroundResource(R.drawable.set_item_bg_border);
                view.selectedIndex = index;
                TextView payButton = view.payButton;
                StringBuilder builder = new StringBuilder().append("立即支付");
                // The tag indexes vipList, so for a price of 30 the button reads 立即支付30元.
                builder.append(view.vipList.get(index).mv_price);
                builder.append("元");
                payButton.setText(builder.toString());
                break;
            }
        }
    }
}
