/*
 * Forwards SelectItemAdapter selections to SelectDialog.resetSelectState, passing along the flag,
 * list and adapter captured at construction together with the clicked value.
 */
package app.dialog2;

import java.util.List;

import app.launcher.ui.SelectItemAdapter;

public final class CallbackBinding implements SelectItemAdapter.OnSelectListener {
    public final SelectDialog owner;
    public final Boolean param;
    public final List list;
    public final SelectItemAdapter adapter;

    public CallbackBinding(SelectDialog owner, Boolean param, List list, SelectItemAdapter adapter) {
        this.owner = owner;
        this.param = param;
        this.list = list;
        this.adapter = adapter;
    }

    public final void navigateTo(int name) {//点击事件
        owner.resetSelectState(param, list, adapter, name);
    }
}
