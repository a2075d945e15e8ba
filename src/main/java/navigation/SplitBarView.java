/*
 * Divider view that inflates widget_split_bar with this as parent to obtain layout params, then
 * adds the root as its only child and does nothing else.
 */
package navigation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.uid.R;

public final class SplitBarView extends ConstraintLayout {
  public SplitBarView(Activity activity) {
    super(activity, null);
    LayoutInflater mInflater = LayoutInflater.from(activity);
    View rootView = mInflater.inflate(R.layout.widget_split_bar, this, false);
    // 添加根视图到当前 ViewGroup
    addView(rootView);
  }
}
