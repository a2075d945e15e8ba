/*
 * Handles a tap on a grid sub-item. It first strips newlines from the item's text. It then follows
 * the chain: sub adapter, GroupSelectListener, SelectGroupAdapter, GroupChooseListener. At the end
 * it hides the AppSelectDialog's view and passes the item to that dialog's chooseListener.
 */
package app.launcher.ui;

import android.view.View;

import app.core.AppHelper;

import com.calnotor.auto.model.SelectItem;

import app.dialog2.GroupChooseListener;
import app.dialog2.AppSelectDialog;

public final class SelectSubItemClickListener implements View.OnClickListener
{
    public final SelectSubItemAdapter adapter;
    public final SelectSubItemAdapter.SelectSubItemHolder holder;

    public SelectSubItemClickListener(SelectSubItemAdapter adapter, SelectSubItemAdapter.SelectSubItemHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        int position = holder.getAdapterPosition();
        View itemView = holder.itemView;
        if (adapter.listener != null && position >= 0)
        {
            SelectItem selectedItem = adapter.items.get(position);
            // The shared SelectItem is changed in place, so the chosen value and any later bind
            // both see the text without line breaks. For example, "A\nB" becomes "AB".
            selectedItem.text = selectedItem.text.replaceAll("\n", "");
            // The casts require the sub adapter's listener to be a GroupSelectListener and the
            // group listener to be a GroupChooseListener; anything else throws ClassCastException.
            SelectGroupAdapter.OnGroupSelectListener groupListener = ((GroupSelectListener) adapter.listener).adapter.listener;
            if (groupListener != null)
            {
                GroupChooseListener chooseListener = (GroupChooseListener) groupListener;
                // The dialog view is hidden before onChoose runs, so the callback always runs with
                // it already gone.
                chooseListener.dialog.dialogApp.setVisibility(View.GONE);
                AppHelper.onDialogHidden();
                AppSelectDialog.OnChooseListener itemListener = chooseListener.dialog.chooseListener;
                if (itemListener != null)
                {
                    itemListener.onChoose(selectedItem);
                }
            }
        }
    }
}
