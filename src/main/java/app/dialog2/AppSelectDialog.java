/*
 * Shows a titled, scrollable list of items as an overlay view on top of an activity. The first
 * call to show inflates the layout, looks up its child views and wires the back icon, its long
 * press and the container tap. Every call then sets the title, reports the overlay as shown, makes
 * the container visible and installs a new adapter whose group listener points back to this
 * dialog. setOnChooseLis only stores its listener in chooseListener.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AutoNaviHelper;
import app.launcher.ui.SelectGroupAdapter;

import com.calnotor.auto.model.SelectItem;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;

public final class AppSelectDialog extends RelativeLayout {
    public static final int defaultFlag = 0;
    public Activity activity;
    public View root;
    public RecyclerView appListView;
    public LinearLayout dialogApp;
    public ImageView iconBack;
    public TextView titleView;
    /**
     * Guards the one-time inflation in show; it is a boxed Boolean, read through booleanValue.
     */
    public Boolean initialized = Boolean.FALSE;
    public OnChooseListener chooseListener;

    public interface OnChooseListener {
        void onChoose(SelectItem item);
    }

    public AppSelectDialog(Context context) {
        super(context, null);
        // The cast throws ClassCastException unless the view is built with an activity context.
        this.activity = (Activity) context;
    }

    public final void show(String title, ArrayList items) {
        // Only the first call inflates. The layout is inflated with attachToRoot false and then
        // added with addView, so the findViewById lookups below find its children through this
        // view. Later calls reuse the same views.
        if (!this.initialized.booleanValue()) {
            this.initialized = Boolean.TRUE;
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View inflated = inflater.inflate(R.layout.dialog_select_group, this, false);
            this.root = inflated;
            addView(inflated);
            this.appListView = (RecyclerView) findViewById(R.id.app_list_view);
            this.dialogApp = (LinearLayout) findViewById(R.id.dialog_app);
            this.iconBack = (ImageView) findViewById(R.id.icon_back);
            this.titleView = (TextView) findViewById(R.id.txt_dialog_title);
            // The back icon and the container tap both use kind 3 of their listeners. The long
            // press uses kind 0 of IconBackLongClickListener, which only consumes the event.
            this.iconBack.setOnClickListener(new ButtonClickListener(3, this));
            this.iconBack.setOnLongClickListener(new IconBackLongClickListener(0));
            this.dialogApp.setOnClickListener(new ClickHandler(3, this));
        }
        // Runs on every call, after the guard, so titleView and dialogApp are always set by then.
        this.titleView.setText(title);
        AutoNaviHelper.onOverlayShown();
        this.dialogApp.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are built on each call, so the new items replace the
        // previous list instead of being added to it.
        SelectGroupAdapter adapter = new SelectGroupAdapter(this.activity, items);
        this.appListView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        this.appListView.setAdapter(adapter);
        adapter.listener = new GroupChooseListener(this);
    }

    public void setOnChooseLis(OnChooseListener listener) {
        this.chooseListener = listener;
    }
}
