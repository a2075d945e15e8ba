/*
 * Shows a list of widget providers, each row with the provider's label and an icon. The icons are
 * worked out once in the constructor and stored in `icons` in the same order as `providers`, so
 * onBindViewHolder reads both lists by the same position. A tap on a row goes to an
 * AppWidgetClickListener, which reads `listener` at click time and hands it the provider at the
 * row's current position.
 */
package app.launcher.ui;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小部件适配器，text + appWidgetInfo
 */
public final class AppWidgetAdapter extends RecyclerView.Adapter {

    public List<AppWidgetProviderInfo> providers;
    public Context context;
    /**
     * Raw list holding one Drawable per provider, at the provider's index. It is filled only in
     * the constructor, so entries added to `providers` afterwards have no icon, and binding them
     * would index past the end.
     */
    public ArrayList icons = new ArrayList();
    public AppWidgetAdapter(Activity context, List<AppWidgetProviderInfo> providers) {
        this.context = context;
        this.providers = providers;
        // The list must be non-null here, even though getItemCount accepts null.
        for (AppWidgetProviderInfo aw:providers) {
            Drawable drawable = null;
            // The provider's own icon is used only from Lollipop on. A null result falls back to
            // the app icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = aw.loadIcon(context, context.getResources().getDisplayMetrics().densityDpi);
            }
            if (drawable == null) {
                try {
                    drawable =context.getPackageManager().getApplicationIcon(aw.provider.getPackageName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // When the package lookup throws, the bundled app_icon_bg drawable is used, so
                    // every provider still gets exactly one entry.
                    drawable =context.getResources().getDrawable(R.drawable.app_icon_bg);
                }
            }
            // Exactly one add per provider keeps `icons` aligned with `providers`.
            this.icons.add(drawable);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppWidgetHolder(LayoutInflater.from(this.context).inflate(R.layout.item_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppWidgetHolder.
        AppWidgetHolder myViewHolder = ( (AppWidgetHolder) holder);
        myViewHolder.nameView.setText(providers.get(position).label);
        myViewHolder.iconView.setImageDrawable(( (Drawable) icons.get(position)) );
        // The listener reads the holder's position when the tap happens, not the `position` bound
        // here, so it stays correct after items move.
        myViewHolder.itemView.setOnClickListener(new AppWidgetClickListener(this, myViewHolder));
    }
    @Override
    public int getItemCount() {
        if (providers == null) return 0;
        return providers.size();
    }

    public final class AppWidgetHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public AppWidgetHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.app_name);
            iconView = itemView.findViewById(R.id.app_icon);
        }
    }
    /**
     * Set by the caller after construction. While it is null, taps on rows are ignored.
     */
    public OnAppWidgetSelectListener listener;
    public interface OnAppWidgetSelectListener {
        void onAppSelect(AppWidgetProviderInfo appWidgetProviderInfo);

        void uninstall(String key);
    }
}
