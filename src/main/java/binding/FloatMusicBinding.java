package binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.fragment_set_float_music, built by FloatMusicFragment.createBinding: it looks up
 * every view, throws on a missing one and passes the root and the views in this order.
 */
public final class FloatMusicBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout llClick;
    public final LinearLayout llLongClick;
    public final LinearLayout llSize;
    public final LinearLayout llWidgetBgOpacity;
    public final SwitchCompat switchShowFloatMusic;
    public final TextView txtClick;
    public final TextView txtLongClick;
    public final TextView txtSize;
    public final TextView txtWidgetBgOpacity;

    public FloatMusicBinding(RelativeLayout rootView, LinearLayout llClick,
            LinearLayout llLongClick, LinearLayout llSize, LinearLayout llWidgetBgOpacity,
            SwitchCompat switchShowFloatMusic, TextView txtClick, TextView txtLongClick,
            TextView txtSize, TextView txtWidgetBgOpacity) {
        this.rootView = rootView;
        this.llClick = llClick;
        this.llLongClick = llLongClick;
        this.llSize = llSize;
        this.llWidgetBgOpacity = llWidgetBgOpacity;
        this.switchShowFloatMusic = switchShowFloatMusic;
        this.txtClick = txtClick;
        this.txtLongClick = txtLongClick;
        this.txtSize = txtSize;
        this.txtWidgetBgOpacity = txtWidgetBgOpacity;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
