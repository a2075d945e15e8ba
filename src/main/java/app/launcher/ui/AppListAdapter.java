/*
 * Binds AppInfo entries to item_app_list rows showing name, package and icon, and gives each row
 * click and long-click listeners that act through the listener and longListener fields. The
 * constructor copies the given list and appends a null entry. That entry is drawn fully
 * transparent with do-nothing listeners, so the last row takes space but shows nothing. In mode
 * "show_activity_view_app", each name is prefixed with the screen saved in the cache for that
 * package.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表适配器
 * 列表末尾附加一个占位项
 */
public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Set by the caller after construction; taps are ignored while it is null, and
     * AppListClickListener casts it to a concrete callback type.
     */
    public AppListClickCallback listener;
    public AppListLongCallback longListener;
    public Context context;
    public ArrayList<AppInfo> items;
    /**
     * Chooser type string, compared in onBindViewHolder to decide whether names get a screen
     * prefix.
     */
    public String mode;
    public PackageManager packageManager;

    public AppListAdapter(Activity activity, List<AppInfo> apps, PackageManager packageManager, String type) {
        this.context = activity;
        this.mode = type;
        // Copying lets the placeholder be appended without touching the caller's list; right after
        // construction items.size() is apps.size() + 1.
        this.items = new ArrayList<>(apps);
        this.items.add(null);
        this.packageManager = packageManager;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false);
        return new AppListViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppListViewHolder viewHolder = (AppListViewHolder) holder;
        // The null placeholder is handled first because every access further down reads fields of
        // the entry and would throw on null.
        if (items.get(position) == null) {
            // 占位元素
            viewHolder.itemView.setAlpha(0);
            viewHolder.nameView.setText("占位");
        	viewHolder.itemView.setOnClickListener(new PlaceholderClickListener());
        	viewHolder.itemView.setOnLongClickListener(new PlaceholderLongClickListener());
        	return;
    	} else {
    		// Alpha is reset because holders are reused, and one last used for the placeholder
    		// would otherwise stay invisible.
    		viewHolder.itemView.setAlpha(1);
    	}
        // 绑定数据到ViewHolder
        if (mode.equals("show_activity_view_app")) {
            String type = CacheManager.getString2("default_acview_"+items.get(position).getApp_packname());
            int typeInt = 1;
            // Any value other than the four listed keeps typeInt at 1, so an unknown setting shows
            // as the default screen; for example "widget3" gives 3 and the prefix "[副屏1]".
            switch (type) {
                case "main":
                    typeInt = 1;
                    break;
                case "widget1":
                    typeInt = 2;
                    break;
                case "widget3":
                    typeInt = 3;
                    break;
                case "widget4":
                    typeInt = 4;
                    break;
            }
            String typeStr = "默认屏";
            switch (typeInt) {
                case 1:
                    typeStr = "默认屏";
                    break;
                case 2:
                    typeStr = "插件栏屏";
                    break;
                case 3:
                    typeStr = "副屏1";
                    break;
                case 4:
                    typeStr = "副屏2";
                    break;
            }
            viewHolder.nameView.setText("["+ typeStr +"]"+items.get(position).app_name);
        } else {
            viewHolder.nameView.setText(items.get(position).app_name);

        }
        // The package line is filled only for entries of type "app" and is cleared otherwise, so a
        // reused row never keeps a stale package.
        if (items.get(position).app_type.equals("app")) {
            viewHolder.packageView.setText(items.get(position).app_packname);
        } else {
            viewHolder.packageView.setText("");
        }
        AppHelper.loadAppIcon(packageManager, items.get(position), viewHolder.iconView);
        // 添加点击事件
        viewHolder.itemView.setOnClickListener(new AppListClickListener(this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new AppListLongClickListener(this, viewHolder));
    }

    @Override
    public final int getItemCount() {
        // 返回数据源大小
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public interface AppListClickCallback {
    }

    public interface AppListLongCallback {
    }

    public final class AppListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView packageView;
        public ImageView iconView;

        public AppListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.app_name);
            packageView = (TextView) itemView.findViewById(R.id.app_packname);
            iconView = (ImageView) itemView.findViewById(R.id.app_icon);
        }
    }
}
