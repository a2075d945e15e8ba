/*
 * Builds the save/reset bar shown while a widget is being moved. It picks a left, right or top bar
 * layout from the app's layout type, or from the widget type when one is given, wires both buttons
 * to one shared listener and tints the bar from the saved opacity. The buttons forward "save" or
 * "reset" plus the widget type to the home fragment of the static IndexActivity instance.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.calnotor.auto.activity.IndexActivity;
import com.calnotor.auto.uid.R;

import app.core.AppHelper;
import app.core.CacheManager;

public final class MoveWidgetLayout extends LinearLayout {
    /**
     * The inflated bar, added as this layout's child.
     */
    public View conview;
    /**
     * Empty means the layout type decides; any other value overrides it.
     */
    public String widgetType = "";
    /**
     * Field initializers run after super() and before the constructor bodies, so click and
     * widgetType already exist when initLayout runs.
     */
    public View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks from other views do nothing, and both buttons do nothing while homeFragment3
            // is null.
            if (id == R.id.btn_reset) {
                if (IndexActivity.instance.homeFragment3 != null) {
                    IndexActivity.instance.homeFragment3.addWidget("reset", widgetType);
                }
            } else if (id == R.id.btn_save) {
                if (IndexActivity.instance.homeFragment3 != null) {
                    IndexActivity.instance.homeFragment3.addWidget("save", widgetType);
                }
            }
        }
    };

    public MoveWidgetLayout(FragmentActivity activity) {
        super(activity, null);
        initLayout(activity);
    }

    /**
     * widgetType is assigned before initLayout so the override there sees it.
     */
    public MoveWidgetLayout(String widgetType, FragmentActivity activity) {
        super(activity, null);
        this.widgetType = widgetType;
        initLayout(activity);
    }

    public void initLayout(FragmentActivity activity) {
        // Layout types compare as strings: "1", "3", "7", "10" give the left bar; "2", "4" the
        // right bar; "5", "6", "8", "9", "11" and "v_1" the top bar.
        switch (AppHelper.getLayoutType(activity)) {
            case "1":
            case "3":
            case "7":
            case "10":
                conview = LayoutInflater.from(activity).inflate(R.layout.widget_move_left, this, false);
                break;
            case "2":
            case "4":
                conview = LayoutInflater.from(activity).inflate(R.layout.widget_move_right, this, false);
                break;
            case "5":
            case "6":
            case "8":
            case "9":
            case "11":
                conview = LayoutInflater.from(activity).inflate(R.layout.widget_move_top, this, false);
                break;
            case "v_1":
                conview = LayoutInflater.from(activity).inflate(R.layout.widget_move_top, this, false);
                break;
            default:
                // An unknown layout type leaves conview null unless widgetType is set.
                conview = null;
                break;
        }

        // A non-empty widgetType wins: "widget_heng" gives the top bar, every other value the left
        // bar.
        if (!widgetType.equals("")) {
            if (widgetType.equals("widget_heng")) {
                conview = LayoutInflater.from(activity).inflate(R.layout.widget_move_top, this, false);
            } else {
                conview = LayoutInflater.from(activity).inflate(R.layout.widget_move_left, this, false);
            }
        }
        // Inflating with this as root and attachToRoot false gives the bar layout params from this
        // LinearLayout; addView then attaches it.
        addView(conview);
        // The inflated bar must contain btn_save, btn_reset and move_view, or findViewById returns
        // null and these calls throw.
        findViewById(R.id.btn_save).setOnClickListener(click);
        findViewById(R.id.btn_reset).setOnClickListener(click);
        // Opacity is stored as a string; when missing it counts as "60".
        String move_widget_opacity = CacheManager.getValue("widget_bg_opacity", "60");
        // For "60" the inflated background is kept; "0" to "100" in steps of ten pick the matching
        // drawable, e.g. "30" gives radius_bg_30, and any other string leaves the background as
        // is.
        if (!move_widget_opacity.equals("60")) {
            LinearLayout move_view = (LinearLayout) findViewById(R.id.move_view);
            switch (move_widget_opacity) {
                case "0":
                    move_view.setBackgroundResource(R.drawable.radius_bg_0);
                    break;
                case "10":
                    move_view.setBackgroundResource(R.drawable.radius_bg_10);
                    break;
                case "20":
                    move_view.setBackgroundResource(R.drawable.radius_bg_20);
                    break;
                case "30":
                    move_view.setBackgroundResource(R.drawable.radius_bg_30);
                    break;
                case "40":
                    move_view.setBackgroundResource(R.drawable.radius_bg_40);
                    break;
                case "50":
                    move_view.setBackgroundResource(R.drawable.radius_bg_50);
                    break;
                case "60":
                    move_view.setBackgroundResource(R.drawable.radius_bg_60);
                    break;
                case "70":
                    move_view.setBackgroundResource(R.drawable.radius_bg_70);
                    break;
                case "80":
                    move_view.setBackgroundResource(R.drawable.radius_bg_80);
                    break;
                case "90":
                    move_view.setBackgroundResource(R.drawable.radius_bg_90);
                    break;
                case "100":
                    move_view.setBackgroundResource(R.drawable.radius_bg_100);
                    break;
                default:
                    break;
            }
        }
    }
}
