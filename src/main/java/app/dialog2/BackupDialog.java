/*
 * Shows a panel that lists backup entries in a RecyclerView and lets the user pick one. show
 * stores the type, rebuilds the entry list through setBackups, inflates the layout on its first
 * call only, then builds a fresh BackupAdapter with click and long-click callbacks, sets the title
 * and makes the panel visible. close undoes show's side effects: it clears App's isDebugMode flag,
 * hides the panel and reports the dialog as hidden. currentType must be set before setBackups
 * runs, because it decides whether a create entry heads the list.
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

import app.core.AppHelper;

import app.launcher.ui.BackupAdapter;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.BackupInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份/还原选择弹窗
 */
public final class BackupDialog extends RelativeLayout {
    public Activity activity;
    public RecyclerView recycler;
    public LinearLayout dialogPanel;
    public ImageView closeIcon;
    public TextView titleText;
    public View contentView;
    public BackupAdapter adapter;
    public BackupSelectListener selectListener;

    public ArrayList backupList;
    public String currentType = "";
    public Boolean hasInflated = false;

    /**
     * The context must be an Activity or the cast throws ClassCastException. No views exist until
     * the first show, so close needs show to have run once.
     */
    public BackupDialog(Context context) {
        super(context, null);
        activity = (Activity) context;
    }

    public final void close() {
        App.getInstance().isDebugMode = false;
        dialogPanel.setVisibility(View.GONE);
        AppHelper.onDialogHidden();
    }

    public final void setBackups(List<BackupInfo> backups) {
        this.backupList = new ArrayList();

        BackupInfo createItem = new BackupInfo();
        // Only type "up" gets a leading create entry, which has id "-1" and an empty time.
        if (this.currentType.equals("up")) {
            createItem.musb_id = "-1";
            createItem.musb_title = "创建新备份";
            createItem.musb_addtime = "";
            this.backupList.add(createItem);
        }

        // A null or empty input is replaced by one placeholder entry, so the list is never empty.
        // For example, type "up" with null backups yields two rows: the create entry, then the
        // placeholder.
        if (backups == null || backups.size() <= 0) {
            List<BackupInfo> list = new ArrayList<BackupInfo>();
            BackupInfo defaultItem = new BackupInfo();
            defaultItem.musb_title = "默认备份项";
            defaultItem.musb_addtime = "";
            list.add(defaultItem);
            backups = list;
        }

        int i = 0;
        while (i < backups.size()) {
            this.backupList.add(backups.get(i));
            i++;
        }
        // On the first show the adapter is still null here. On later shows the old adapter is
        // refreshed before show replaces it.
        BackupAdapter backupAdapter = this.adapter;
        if (backupAdapter != null) {
            backupAdapter.backups = this.backupList;
            backupAdapter.notifyDataSetChanged();
        }
    }

    public final void show(String title, String type, List<BackupInfo> backups) {
        this.currentType = type;
        setBackups(backups);

        if (!hasInflated) {//布局只加载一次
            hasInflated = true;
            // The layout is inflated unattached and then added explicitly, so the panel becomes a
            // child of this view and findViewById below can reach it.
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_backup, this, false);
            addView(contentView);


            recycler = findViewById(R.id.app_list_view);
            dialogPanel = findViewById(R.id.dialog_app);
            closeIcon = findViewById(R.id.icon_back);
            titleText = findViewById(R.id.txt_dialog_title);

            //设置点击事件
            closeIcon.setOnClickListener(new TaggedClickListener(0, this));
            //点击弹窗背景关闭
            dialogPanel.setOnClickListener(new ContainerClickListener(this, 0));
        }

        App.getInstance().isDebugMode = true;

        AppHelper.onDialogShown();

        this.adapter = new BackupAdapter(this.activity, this.backupList);
        this.recycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        this.recycler.setAdapter(this.adapter);

        BackupAdapter adapter = this.adapter;
        adapter.itemListener = new SettingsCallback(0, this); //点击
        adapter.longClickListener = new ActionCallback(0, this);

        this.titleText.setText(title);
        this.dialogPanel.setVisibility(View.VISIBLE);
    }

    public void setOnChooseLis(BackupSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface BackupSelectListener {
        void onBackupSelected(String type, BackupInfo backupInfo);
    }
}
