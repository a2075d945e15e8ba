/*
 * Binds a list of AppInfo entries into RecyclerView cells showing an icon and a label, using one
 * of two layouts chosen by the mode string. onCreateViewHolder picks the layout, and the holder
 * forces the cell height. onBindViewHolder sets the text, icon, label visibility, theme and scale
 * from cached settings. It also installs tap and long-press listeners that look the item up again
 * at event time and pass it to clickCallback or longClickCallback, which stay null until the owner
 * assigns them.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AutoNaviHelper;
import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import java.util.List;

public final class AppWidgetAdapter2 extends RecyclerView.Adapter {

    public Context context;
    public List<AppInfo> apps;
    /**
     * An empty string selects the main-screen behaviour and "2" the new-home layout. Any other
     * value gets the default layout, a label that is always visible, and no scaling.
     */
    public String mode="";

    public PackageManager packageManager;
    /**
     * Every holder reads this once, in its constructor, so a later change affects only holders
     * created after it.
     */
    public int cellHeight;

    
    /**
     * When this is null, taps do nothing. AppWidgetClickListener2 reads it at click time, so it
     * can be set or replaced after items are bound.
     */
    public AppWidgetClickCallback clickCallback;
    
    public AppWidgetLongClickCallback longClickCallback;

    public AppWidgetAdapter2(Activity context, List<AppInfo> apps, PackageManager packageManager, int cellHeight) {
        this.context = context;
        this.apps = apps;
        this.packageManager = packageManager;
        this.cellHeight = cellHeight;
    }

    @Override
    public final int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AppWidgetViewHolder vh = (AppWidgetViewHolder) holder;
        AppInfo app = apps.get(position);
        String name = app.app_name;
        vh.nameView.setText(name);
        AutoNaviHelper.loadAppIcon(this.packageManager, app, vh.iconView);
        // Visibility is set both ways on every bind because holders are recycled; otherwise a
        // label hidden for one item would stay hidden for the next. Any cached value other than
        // "1" hides it, and a missing key defaults to "1".
        if(mode.equals("")) {
            if (!CacheManager.getValue("navi_show_app_name", "1").equals("1")) {
                vh.nameView.setVisibility(View.GONE);
            } else {
                vh.nameView.setVisibility(View.VISIBLE);
            }
        }
        else {
            vh.nameView.setVisibility(View.VISIBLE);
        }
        
        AutoNaviHelper.applyTheme((Activity) this.context, vh.nameView);
        // New listeners are made on each bind. They keep the holder rather than a position, so
        // they still find the right item after the list moves.
        holder.itemView.setOnClickListener(new AppWidgetClickListener2(this, vh));
        holder.itemView.setOnLongClickListener(new AppWidgetLongClickListener(this, vh));

        // This runs after the label was made visible above, so the show_app_name_new_home check
        // here decides the final visibility in this mode.
        if(mode.equals("2")) {
            vh.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_11));
            vh.nameView.setPadding(0,context.getResources().getDimensionPixelSize(R.dimen.dp_1),0,0);

            App mainApp = App.getInstance();
            String scale = CacheManager.getValue("new_home_widget_scale", "100");
            // The scale is a percentage string. For example, "120" passes 120 to applyWidgetScale,
            // while "" and "100" leave the cell unscaled. A non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            if(!scale.equals("")&&!scale.equals("100")) {
                AutoNaviHelper.applyWidgetScale((ViewGroup) vh.layoutView, Integer.valueOf(scale));
            }

            if (!CacheManager.getValue("show_app_name_new_home", "1").equals("1")) {
                vh.nameView.setVisibility(View.GONE);
            }

        }

        if(mode.equals("")) {
            App mainApp = App.getInstance();
            // This follows the same rule as the new-home branch but reads main_widget_scale.
            String scale = CacheManager.getValue("main_widget_scale", "100");
            if(!scale.equals("")&&!scale.equals("100")) {
                AutoNaviHelper.applyWidgetScale((ViewGroup) vh.layoutView, Integer.valueOf(scale));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;


        // The layout is fixed when the holder is created. All holders share one view type, so
        // changing mode later leaves existing holders in their old layout.
        if(mode.equals("2")) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.item_widget_app_w_h, parent, false);
        }
        else {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.item_widget_app, parent, false);
        }
        return new AppWidgetViewHolder(itemView);
    }

    public final class AppWidgetViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public ConstraintLayout layoutView;

        public AppWidgetViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.app_name);
            this.iconView = view.findViewById(R.id.app_icon);
            this.layoutView = view.findViewById(R.id.ll_app_view);
            // A positive cell height overrides the layout's own height
            if (cellHeight > 0 && this.layoutView != null) {
                ViewGroup.LayoutParams layoutParams = this.layoutView.getLayoutParams();
                // If the view has no layout params, the forced height is skipped and the layout's
                // own height stays.
                if (layoutParams != null) {
                    layoutParams.height = cellHeight;
                    this.layoutView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Receives the item's adapter position and the AppInfo at that position at the time of the
     * tap.
     */
    public interface AppWidgetClickCallback {
        void onItemClick(int position, AppInfo item);
    }

    public interface AppWidgetLongClickCallback {
        void onItemLongClick(int position, AppInfo item);
    }
}
