/*
 * Builds the row views of AppListFragment's app list, one per AppInfo, each showing the app's name
 * and icon. The name keeps its background only when showName is "1". Text and icon use the custom
 * sizes unless iconConfig is "" or "100". The icon layout params are created once and stored on
 * the fragment, so later rows reuse that same object. Icons are loaded through AutoNaviHelper for
 * new and recycled rows alike.
 */
package app.home;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AutoNaviHelper;

import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

public final class AppListAdapter extends ArrayAdapter<AppInfo> {
    public final AppListFragment fragment;
    public final String iconConfig;
    public final String showName;
    public final int customTextSize;
    public final int defaultTextSize;
    public final int iconSize;

    public AppListAdapter(AppListFragment fragment, FragmentActivity activity, String showName, String iconConfig, int iconSize, int customTextSize, int defaultTextSize) {
        // Resource id 0, because getView inflates its own layout and never uses ArrayAdapter's
        // default text view.
        super(activity, 0);
        this.fragment = fragment;
        this.showName = showName;
        this.iconConfig = iconConfig;
        this.customTextSize = customTextSize;
        this.defaultTextSize = defaultTextSize;
        this.iconSize = iconSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppInfo item = getItem(position);
        View view = convertView;
        if (convertView == null) {
            // Recycled views are reused as they are; only a new row inflates item_all_app, with a
            // null parent so no parent layout params are applied.
            view = this.fragment.getLayoutInflater().inflate(R.layout.item_all_app, null);
        }
        TextView app_name = (TextView) view.findViewById(R.id.app_name);
        ImageView app_icon = (ImageView) view.findViewById(R.id.app_icon);
        app_name.setText(item.app_name);
        // Any value other than "1", including "", removes the label background.
        if (!this.showName.equals("1")) {
            app_name.setBackground(null);
        }
        // "" or "100" keep the default size; both text sizes are in px.
        if (this.iconConfig.equals("") || this.iconConfig.equals("100")) {
            app_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.defaultTextSize);
        } else {
            try {
                // The params come from the first row's icon and are shared through the fragment,
                // so every later row sets the same object with iconSize as both height and width.
                // Setting fragment.layoutParams back to null makes the next row take them again.
                if (this.fragment.layoutParams == null) {
                    // The cast requires the icon's parent to be a LinearLayout. Any exception here
                    // is swallowed below, and the row then keeps its inflated icon size and the
                    // text size it already had.
                    this.fragment.layoutParams = (LinearLayout.LayoutParams) app_icon.getLayoutParams();
                    this.fragment.layoutParams.height = this.iconSize;
                    this.fragment.layoutParams.width = this.iconSize;
                }
                app_icon.setLayoutParams(this.fragment.layoutParams);
                app_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.customTextSize);
            } catch (Exception e) {
            }
        }
        // Runs for every row, recycled or new, so a reused view doesn't keep the previous item's
        // icon.
        AutoNaviHelper.loadAppIcon(this.fragment.getActivity().getPackageManager(), item, app_icon);
        return view;
    }
}
