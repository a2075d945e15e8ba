/*
 * Handles clicks for several screens, with the id picking the target's class and action. Id 0
 * closes a BackupDialog, 1 and 3 hide AppChooserView or SliderDialog panels, 2 applies an icon
 * choice, 4 toggles HomeFragment2's widget list, and 5 calls PayDialogView.checkPayStatus(false).
 * Any other id opens the widget chooser for an AppWidgetBox. A target of the wrong class throws
 * ClassCastException.
 */
package app.dialog2;

import android.view.View;

import app.core.AppHelper;
import app.core.CacheManager;

import app.ui.PayDialogView;

import app.home.HomeFragment2;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.widget.AppWidgetBox;

/**
 * 按 id 分发到不同目标的点击事件
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public TaggedClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {

            case 1:
                ((AppChooserView) target).appDialog.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;

            case 2: {
                // The clicked view's Integer tag indexes custom_icon_paths with "huifu_icon" put
                // in front. So tag 0 passes "" to the listener, and with stored paths "x,y", tag 2
                // passes "y". The grid is cleared and the panel hidden before the listener runs,
                // and a null listener is skipped.
                int position = (Integer) v.getTag();
                String[] split = ("huifu_icon," + CacheManager.getString2("custom_icon_paths")).split(",");
                String value = split[position];
                ((IconPickerDialog) target).iconGrid.removeAllViews();
                ((IconPickerDialog) target).dialogApp.setVisibility(View.GONE);
                if (((IconPickerDialog) target).chooseListener != null) {
                    ((IconPickerDialog) target).chooseListener.onIconChosen(value.equals("huifu_icon") ? "" : value);
                }
                AppHelper.onDialogHidden();
                break;
            }

            case 0:
                ((BackupDialog) target).close();
                break;

            case 3:
                ((SliderDialog) target).dialogApp.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                break;

            case 4: {
                // expanded is true when the list is hidden, so each click flips the list, the
                // cover and album images and the stub anchoring together, and the label text
                // switches with them.
                boolean expanded = ((HomeFragment2) target).widgetList.getVisibility() == View.GONE;
                ((HomeFragment2) target).weekText.setText(expanded ? "收起" : "展开");
                ((HomeFragment2) target).setStubAnchored(((HomeFragment2) target).mapStub, ((HomeFragment2) target).widgetList.getVisibility() != View.GONE ? false : true);
                ((HomeFragment2) target).coverImage.setVisibility(expanded ? View.VISIBLE : View.GONE);
                ((HomeFragment2) target).albumImage.setVisibility(expanded ? View.VISIBLE : View.GONE);
                ((HomeFragment2) target).widgetList.setVisibility(expanded ? View.VISIBLE : View.GONE);
                break;
            }

            case 5:
                ((PayDialogView) target).checkPayStatus(false);
                break;

            default:
                // Any id outside 0 to 5 ends here, installing CallbackAdapter 15 for the box
                // before showing the chooser in widget_box_smallwidget mode.
                WidgetChooserView dialog = IndexActivity.instance.getWidgetChooserView();
                dialog.setOnChooseLis(new CallbackAdapter(15, ((AppWidgetBox) target)));
                dialog.show("widget_box_smallwidget");
                break;
        }
    }
}
