/*
 * Shows vehicle readings as RecyclerView rows with a name, value and unit, styled according to the
 * location string given at construction. The items list starts empty and is filled by the owner.
 * Each bind themes the three texts, shows or hides the unit from a per-location cached setting,
 * and attaches tap and long-press listeners that read the callbacks at event time. For "home" and
 * "new_home", each item view is also scaled once.
 */
package app.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AutoNaviHelper;
import app.core.CacheManager;

import com.calnotor.auto.application.App;
import com.calnotor.auto.model.VehicleData;
import com.calnotor.auto.uid.R;

import java.util.ArrayList;
import java.util.List;

public final class VehicleDataAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VehicleData> items;
    /**
     * This is the suffix of the unit-hide key and the selector of the scale setting. For example,
     * "home" reads VehicleInfoWidgetUnitHidehome; values other than "home" and "new_home" skip
     * scaling.
     */
    public String location = "";
    public VehicleClickCallback clickCallback;
    public VehicleLongClickCallback longClickCallback;


    public VehicleDataAdapter(Activity context, String location) {
        this.context = context;
        // The list starts empty and non-null, which is why getItemCount needs no null check.
        this.items = new ArrayList<>();
        this.location = location;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VehicleDataViewHolder vh = (VehicleDataViewHolder) holder;
        VehicleData data = this.items.get(position);
        String name = data.getName();
        String value = data.getValue();
        String unit = data.getUnit();
        
        vh.nameView.setText(name);
        vh.valueView.setText(value);
        // When the value is "--", the unit is blanked so the placeholder appears alone.
        vh.unitView.setText(value.equals("--") ? "" : unit);

        
        AutoNaviHelper.applyTheme((Activity) this.context, vh.nameView);
        AutoNaviHelper.applyTheme((Activity) this.context, vh.valueView);
        AutoNaviHelper.applyTheme((Activity) this.context, vh.unitView);


        AutoNaviHelper.applyTypeface(vh.valueView);
        

        // Only the exact string "1" hides the unit. Visibility is set both ways because holders
        // are recycled.
        boolean hideunit =CacheManager.getString2("VehicleInfoWidgetUnitHide"+this.location).equals("1");
        if(hideunit) {
            vh.unitView.setVisibility(View.GONE);
        }
        else {
            vh.unitView.setVisibility(View.VISIBLE);
        }

        vh.itemView.setOnClickListener(new VehicleItemClickListener(this, vh));
        vh.itemView.setOnLongClickListener(new VehicleItemLongClickListener(this, vh));

        switch(this.location){
            case "home":  {
                App mainApp = App.getInstance();
                String scale = CacheManager.getValue("main_widget_scale", "100");
                // Example: main_widget_scale "90" passes 90 to applyWidgetScale, while "100" or ""
                // leave the view as it is.
                if (!scale.equals("") && !scale.equals("100")) {
                    // The tag marks an item view that has already been scaled
                    if(vh.itemView.getTag()==null) {
                        // The tag is set before scaling and never cleared. Each item view is
                        // therefore scaled at most once, and a later change to the setting does
                        // not reach views already scaled.
                        vh.itemView.setTag("1");
                        AutoNaviHelper.applyWidgetScale((ViewGroup) vh.itemView, Integer.valueOf(scale));
                    }
                }
                break;
            }
            case "new_home":  {
                App mainApp = App.getInstance();
                String scale = CacheManager.getValue("new_home_widget_scale", "100");
                // This follows the same rule as "home" but reads new_home_widget_scale.
                if (!scale.equals("") && !scale.equals("100")) {
                    if(vh.itemView.getTag()==null) {
                        vh.itemView.setTag("1");
                        AutoNaviHelper.applyWidgetScale((ViewGroup) vh.itemView, Integer.valueOf(scale));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_vehicle_data, parent, false);
        return new VehicleDataViewHolder(v);
    }

    /**
     * VehicleItemLongClickListener casts the long-click callback to ActionCallback, and
     * VehicleItemClickListener casts the click callback to VehicleViewBinder.
     */
    public interface VehicleLongClickCallback {}
    public interface VehicleClickCallback {

    }

    public static final class VehicleDataViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView unitView;
        public TextView valueView;

        public VehicleDataViewHolder(View view) {
            super(view);
            this.valueView = view.findViewById(R.id.tv_value);
            this.unitView = view.findViewById(R.id.tv_unit);
            this.nameView = view.findViewById(R.id.tv_name);
        }
    }
}
