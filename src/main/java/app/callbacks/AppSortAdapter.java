/*
 * ArrayAdapter that renders an AppSortActivity's app list. It inflates its own row layout and
 * shows each AppInfo's name and icon with a resource animation attached. A null item is drawn as
 * an invisible placeholder row, so it still takes up a slot.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppHelper;

import com.calnotor.auto.activity.AppSortActivity;
import com.calnotor.auto.application.App;
import com.calnotor.auto.model.AppInfo;
import com.calnotor.auto.uid.R;

public final class AppSortAdapter extends ArrayAdapter<AppInfo> {
    public final AppSortActivity activity;

    public AppSortAdapter(AppSortActivity activity, Context context) {
        // Resource id 0 is passed because getView is overridden and inflates the row itself.
        super(context, 0);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppInfo item = getItem(position);
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_all_app, (ViewGroup) null);
        } else {
            view = convertView;
            // A recycled row may have been a hidden placeholder, so its alpha is restored to 1
            // before reuse.
            view.setAlpha(1.0f);
        }
        if (item == null) {
            ((TextView) view.findViewById(R.id.app_name)).setText("占位");
            ((ImageView) view.findViewById(R.id.app_icon)).setImageResource(R.mipmap.ic_launcher);
            // Alpha 0 hides the placeholder while keeping its size in the layout.
            view.setAlpha(0.0f);
            return view;
        }
        TextView textView = (TextView) view.findViewById(R.id.app_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.app_icon);
        Animation loadAnimation = AnimationUtils.loadAnimation(App.getInstance(), R.anim.doudong);
        // Fill-after keeps the animation's end state, and the linear interpolator keeps its rate
        // even.
        loadAnimation.setFillAfter(true);
        loadAnimation.setInterpolator(new LinearInterpolator());
        imageView.setAnimation(loadAnimation);
        textView.setText(item.app_name);
        AppHelper.loadAppIcon(activity.getPackageManager(), item, imageView);
        return view;
    }
}
