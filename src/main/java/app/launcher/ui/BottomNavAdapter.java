/*
 * Shows the apps of the bottom navigation bar as icon-only cells, capped at a count read from the
 * cache, and wires each icon to BottomAppClickListener and BottomAppLongClickListener. When the
 * cached alignment is "avg", each cell's width is set so the shown icons share the width given to
 * the constructor. A cached scale other than 100 also scales each cell. The scale, alignment and
 * count are read from the cache on every bind or count query, so a change applies at the next
 * layout.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import java.util.List;

/**
 * 底部应用图标列表
 * 显示底部应用列表
 */
public final class BottomNavAdapter extends RecyclerView.Adapter {
    public ClickCallback listener;
    public LongClickCallback longListener;
    public Context context;
    public List<AppInfo> apps;
    /**
     * Available bar width in pixels; at 0 or below, the even-width layout is skipped.
     */
    public int width;
    public PackageManager packageManager;

    public BottomNavAdapter(Activity context, List apps, PackageManager packageManager, int width) {
        this.context = context;
        this.apps = apps;
        this.width = width;
        this.packageManager = packageManager;

        String defScale = "100";
        String scale = CacheManager.getValue("main_navigation_scale", defScale);
        if (!scale.equals("") && !scale.equals(defScale)) {
            Integer.valueOf(scale).intValue();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_navigation_app_bottom, parent, false);
        // 创建ViewHolder
        return new BottomAppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定数据到ViewHolder
        BottomAppViewHolder viewHolder = (BottomAppViewHolder) holder;
        viewHolder.nameView.setText(apps.get(position).app_name);
        if (apps.get(position).getApp_packname().equals("allapp")) {
            AppInfo info = apps.get(position);
        }
        // Names are set but then hidden, so only icons show; the listeners are attached to the
        // icon, not the whole row.
        AppHelper.loadAppIcon(packageManager, apps.get(position), viewHolder.iconView);
        // 隐藏文字
        viewHolder.nameView.setVisibility(View.GONE);
        //触摸事件
        viewHolder.itemView.setOnTouchListener(new NoOpTouchListener());
        // 添加点击事件
        viewHolder.iconView.setOnClickListener(new BottomAppClickListener(this, viewHolder));
        viewHolder.iconView.setOnLongClickListener(new BottomAppLongClickListener(this, viewHolder));

        
        String defScale = "100";
        String scale = CacheManager.getValue("navigation_bar_scale", defScale);
        String align = CacheManager.getStringOrDefault("navigation_bar_app_align", "avg");
        if (align.equals("avg")) {
            //平均分配图标宽度
            int iconWidth = this.context.getResources().getDimensionPixelSize(R.dimen.dp_42);
            float act = 1.0F;
            if (!scale.equals("") && !scale.equals(defScale)) {
                // Integer.parseInt throws for a cached scale that is not a whole number.
                act = Integer.parseInt(scale) / 100.0F;
                iconWidth = (int) (iconWidth * act);
            }
            // getItemCount applies the cached cap, so the width is shared among the shown cells
            // only.
            int count = getItemCount();
            int width = this.width;
            // The even layout applies only when every cell can get at least the scaled minimum
            // width; otherwise cells keep their layout size.
            if (width > 0 && count > 0 && width >= iconWidth * count) {
                // 宽度足够
                int align2 = (int) (width / count / act);
                // When count times the cell width exceeds the available width, which can happen
                // when act is below 1, the cell width is reduced by one pixel.
                if (width < count * align2) {
                    // 防止总宽度超出可用宽度
                    align2 -= 1;
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) (viewHolder.container
                        .getLayoutParams());
                params.width = align2;
                params.leftMargin = 0;
                params.rightMargin = 0;
                viewHolder.container.setLayoutParams(params);
            }
        }
        // Scaling runs on every bind where the scale is not 100, including binds where the even
        // layout was skipped.
        if (!scale.equals("") && !scale.equals(defScale)) {
            //缩放图标
            AppHelper.scaleView(viewHolder.container, Integer.valueOf(scale));
        }
    }

    @Override
    public final int getItemCount() {
        // 返回数据源大小
        if (apps == null) {
            return 0;
        }
        int appCount = 8;
        // The cap defaults to 8; for example 10 apps with cap 8 show 8 cells, while 5 apps show 5.
        String maxCount = CacheManager.getValue("navi_bottom_app_count", String.valueOf(appCount));
        int maxAppCount=Integer.valueOf(maxCount);

        return apps.size() <= maxAppCount? apps.size() : maxAppCount;
    }


    public interface ClickCallback {
    }

    public interface LongClickCallback {
    }

    public final class BottomAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView nameView;
        public ImageView iconView;

        public BottomAppViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.app_name);
            iconView = (ImageView) itemView.findViewById(R.id.app_icon);
            container = (LinearLayout) itemView.findViewById(R.id.ll_app_view);
        }
    }
}
