/*
 * Connects a sub-item adapter back to its SelectGroupAdapter. SelectSubItemClickListener follows
 * this link to reach the group's listener.
 */
package app.launcher.ui;

public final class GroupSelectListener implements SelectSubItemAdapter.OnSubItemSelectListener
{
    public final SelectGroupAdapter adapter;

    public GroupSelectListener(SelectGroupAdapter adapter, int groupIndex)
    {
        this.adapter = adapter;
    }
}
