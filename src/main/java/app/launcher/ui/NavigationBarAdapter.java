/*
 * Supplies the rows of a navigation bar's app list and shows at most a cached number of apps. The
 * constructor derives a single item size from the bar's length, the scale setting and the item
 * count. Every holder created afterwards applies that size as row height for a vertical bar or as
 * row width for a horizontal one. Binding sets the name and icon, reapplies the name and scale
 * settings, attaches the click handlers and records the row whose package is "allapp".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.core.CacheManager;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

import java.util.List;

/**
 * 导航栏应用列表
 */
public final class NavigationBarAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppInfo> appList;
    public int viewSize;//View的大小
    public boolean horizontal;//是否是水平方向
    /**
     * Read by each AppViewHolder; it stays 0 when there are no items or no positive length, even
     * from the cache.
     */
    public int itemSize = 0;//Item的大小
    public OnAppClickListener clickListener;
    public OnAppLongClickListener longClickListener;
    public PackageManager packageManager;//包管理器
    /**
     * Set in onBindViewHolder for the "allapp" row; null until that row is bound.
     */
    public ImageView allAppIcon = null;
    public AppInfo allAppInfo = null;

    public NavigationBarAdapter(Activity context, List appList, PackageManager packageManager, boolean direction, int viewSize) {
        this.context = context;
        // appList must be set before the sizing below, because getItemCount reads it.
        this.appList = appList;
        this.viewSize = viewSize;
        this.packageManager = packageManager;
        this.horizontal = direction;
        int dpScreenWidth = 0;
        int dpScreenHeight = 0;
        //缩放比例
        float f = 1f;
        String navScaleStr = CacheManager.getValue("main_navigation_scale", "100");
        // An empty value or "100" keeps f at 1; "80" gives 0.8.
        if (!navScaleStr.equals("") && !navScaleStr.equals("100")) {
            int navScale = Integer.valueOf(navScaleStr);
            f = ((float) navScale) / 100f;
        }
        if (!direction) {
            //是否显示应用名称
            String showAppName = CacheManager.getValue("navi_show_app_name", "1");
            dpScreenHeight = viewSize;
            int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_5);
            // A false direction means a vertical bar, sized by height. Only the margin total is
            // scaled, so viewSize 600, 5 items, a 10 px margin and f 0.8 give 600 - 40 = 560.
            int scaleHeight = (int) (dpScreenHeight - ((getItemCount()) * bottomMargin) * f);
            // When the margins use up the whole length, the last positive height stored by an
            // earlier construction is reused.
            if (scaleHeight <= 0) {
                String oldHeightStr = CacheManager.getValue("navibar_view_height", "0");
                scaleHeight = Integer.valueOf(oldHeightStr);
            } else {
                CacheManager.putValue("navibar_view_height", String.valueOf(scaleHeight));
            }
            if (scaleHeight > 0 && getItemCount() > 0) {
                // Dividing by f offsets the scaling later applied to each row: 560 / 0.8 = 700,
                // which is 140 per item with 5 items, raised to the scaled minimum if smaller.
                int itemHeight = (int) (scaleHeight / f);
                int minSize = (int) ((showAppName.equals("1") ?
                        context.getResources().getDimensionPixelSize(R.dimen.dp_52) :
                        context.getResources().getDimensionPixelSize(R.dimen.dp_43)
                ) * f);
                int dayu = itemHeight / getItemCount();
                if (dayu >= minSize) {
                    itemSize = dayu;
                } else {
                    itemSize = minSize;
                }
            }
        } else {
            // A horizontal bar applies the same scheme to the width, with a 10 dp margin, its own
            // cache key and a 40 dp minimum.
            dpScreenWidth = viewSize;
            int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
            int scaleWidth = (int) (dpScreenWidth - ((getItemCount()) * rightMargin) * f);
            if (scaleWidth <= 0) {
                String oldWidthStr = CacheManager.getValue("navibar_view_width", "0");
                scaleWidth = Integer.valueOf(oldWidthStr);
            } else {
                CacheManager.putValue("navibar_view_width", String.valueOf(scaleWidth));
            }
            if (scaleWidth > 0 && getItemCount() > 0) {
                int minSize = (int) (context.getResources().getDimensionPixelSize(R.dimen.dp_40) * f);
                int itemWidth = (int) (scaleWidth / f);
                int dayu = itemWidth / getItemCount();
                if (dayu >= minSize) {
                    itemSize = dayu;
                } else {
                    itemSize = minSize;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (appList == null) {
            return 0;
        } else {
            // The limit, default 5, is read on every call, so 8 apps show only 5; itemSize is not
            // recomputed if the limit changes later.
            int appCount = Integer.valueOf(CacheManager.getValue("navi_app_count", "5"));
            if (appList.size() <= appCount) {
                return appList.size();
            }
            return appCount;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.appNameView.setText(appList.get(position).app_name);
        if (appList.get(position).getApp_packname().equals("allapp")) {
            allAppInfo = appList.get(position);
            allAppIcon = appViewHolder.appIconView;
        }
        AppHelper.loadAppIcon(packageManager, appList.get(position), appViewHolder.appIconView);
        //是否显示应用名称
        if (!CacheManager.getValue("navi_show_app_name", "1").equals("1")) {
            appViewHolder.appNameView.setVisibility(View.GONE);
        } else {
            appViewHolder.appNameView.setVisibility(View.VISIBLE);
            appViewHolder.appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_9));
        }
        appViewHolder.itemView.setOnTouchListener(new NoOpTouchListener());
        appViewHolder.itemView.setOnClickListener(new NavigationItemClickListener(this, appViewHolder));
        appViewHolder.itemView.setOnLongClickListener(new NavigationItemLongClickListener(this, appViewHolder));
        //只有缩放比例不为100%时，才去缩放
        String navScaleStr = CacheManager.getValue("main_navigation_scale", "100");
        // Same test as in the constructor, so rows are scaled only when f is not 1.
        if (!navScaleStr.equals("") && !navScaleStr.equals("100")) {
            int navScale = Integer.valueOf(navScaleStr).intValue();
            AppHelper.scaleView(appViewHolder.containerView, navScale);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the item gets the parent's layout params, while RecyclerView
        // attaches the item itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navigation_app, parent, false));
    }

    /**
     * Sizes are applied only here, not on bind, so horizontal and itemSize must be settled before
     * the first holder is created.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView appNameView;
        public ImageView appIconView;
        public LinearLayout containerView;

        public AppViewHolder(View itemView) {
            super(itemView);
            appNameView = (TextView) itemView.findViewById(R.id.app_name);
            appIconView = (ImageView) itemView.findViewById(R.id.app_icon);
            containerView = (LinearLayout) itemView.findViewById(R.id.ll_app_view);
            ViewGroup.LayoutParams lp = null;
            // Every lookup is null-checked, so a layout lacking one of these views is tolerated
            // here.
            if (containerView != null) {
                lp = containerView.getLayoutParams();
            }
            if (!horizontal) {
                if (lp != null) {
                    lp.height = itemSize;
                }
            } else {
                if (lp != null) {
                    lp.width = itemSize;
                }
                // When names are shown, a horizontal row's icon is forced to a 30 dp square.
                if (CacheManager.getValue("navi_show_app_name", "1").equals("1")) {
                    if (appIconView != null) {
                        ViewGroup.LayoutParams lp2 = appIconView.getLayoutParams();
                        if (lp2 != null) {
                            lp2.height = lp2.width = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                            appIconView.setLayoutParams(lp2);
                        }
                    }
                }
            }
            if (lp != null) {
                containerView.setLayoutParams(lp);
            }
        }
    }

    public interface OnAppClickListener {
    }
    public interface OnAppLongClickListener {
    }
}
