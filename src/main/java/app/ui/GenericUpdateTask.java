/*
 * Runs one of four UI updates chosen by mode, casting target and data to the types that case
 * needs. Mode 0 tightens the music widget's button margins when the widget is narrow, 1 binds and
 * launches a music app, and 2 sets a ConstraintLayout background's corner radius. Any other mode
 * hides the tire pressure readings when the tire widget is too short. The caller must pair each
 * mode with matching target and data types, or the casts throw ClassCastException.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnotor.auto.uid.R;
import com.calnotor.auto.widget.MusicWidget2;
import com.calnotor.auto.widget.MusicTextTask;
import com.calnotor.auto.widget.TirePressWidget;

import app.core.AppHelper;
import app.core.CacheManager;

public final class GenericUpdateTask implements Runnable {


    /**
     * Picks the branch in run. Every value other than 0, 1 and 2 takes the tire-widget branch.
     */
    public final int mode;
    public final Object target;
    public final Object data;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MusicWidget2 musicWidget = (MusicWidget2) this.target;
                String scale = (String) data;
                int width = musicWidget.getWidth();
                float factor;
                // An empty or "100" scale means no scaling. Otherwise the string is parsed as a
                // whole percent, so "80" gives 0.8, and a value such as "80.5" throws
                // NumberFormatException.
                if (scale.equals("") || scale.equals("100")) {
                    factor = 1.0F;
                } else {
                    factor = (float) Integer.valueOf(scale).intValue() / 100.0F;
                }

                // The widget counts as narrow when its width is at most dp_165 times the factor.
                // If dp_165 resolves to 165 px and the factor is 0.8, any width up to 132 px takes
                // this branch.
                if ((float) width <= (float) musicWidget.getResources().getDimensionPixelSize(R.dimen.dp_165) * factor) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) musicWidget.playButton.getLayoutParams();
                    if (params != null) {
                        // The play button gets a left margin of minus dp_8, which shifts it left.
                        // Its top and bottom margins are kept.
                        params.setMargins((int) (0.0F - musicWidget.getResources().getDimension(R.dimen.dp_8)), params.topMargin, 0, params.bottomMargin);
                    }

                    musicWidget.playButton.setLayoutParams(params);
                    // The next and previous buttons lose their left and right margins; their top
                    // and bottom margins stay.
                    params = (ViewGroup.MarginLayoutParams) musicWidget.nextButton.getLayoutParams();
                    if (params != null) {
                        params.setMargins(0, params.topMargin, 0, params.bottomMargin);
                    }

                    musicWidget.nextButton.setLayoutParams(params);
                    params = (ViewGroup.MarginLayoutParams) musicWidget.prevButton.getLayoutParams();
                    if (params != null) {
                        params.setMargins(0, params.topMargin, 0, params.bottomMargin);
                    }

                    musicWidget.prevButton.setLayoutParams(params);
                }
                break;
            }
            case 1: {
                // Same steps as BindMusicAppTask, with the launch made from the activity of the
                // text task's music widget.
                MusicTextTask textTask = (MusicTextTask) this.target;
                String packName = (String) data;
                CacheManager.putValue("binding_music_app_packname", packName);
                CacheManager.putValue("binding_music_app_desc", "");
                AppHelper.onMusicAppChanged();
                AppHelper.launchComponent(textTask.musicWidget.activity, new ComponentName(packName, ""), null);
                break;
            }
            case 2: {
                ConstraintLayout layout = (ConstraintLayout) this.target;
                String radius = (String) data;
                GradientDrawable background = (GradientDrawable) layout.getBackground();
                // The radius string is parsed as an integer pixel value, so a non-number throws
                // NumberFormatException. The background must already be a GradientDrawable, or the
                // cast fails.
                background.setCornerRadius(Integer.valueOf(radius).intValue());
                layout.setBackground(background);
                break;
            }
            default: {
                TirePressWidget tireWidget = (TirePressWidget) this.target;
                Context context = (Context) data;
                // The base height threshold, before the scale is applied.
                int minHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_60);
                String tireMode = tireWidget.tireMode;
                int hashCode = tireMode.hashCode();
                int modeIndex;
                // 3208415 is "home", 1376978974 is "new_home"
                if (hashCode != 3208415) {
                    if (hashCode == 1376978974 && tireMode.equals("new_home")) {
                        modeIndex = 2;
                    } else {
                        modeIndex = -1;
                    }
                } else if (tireMode.equals("home")) {
                    modeIndex = 1;
                } else {
                    modeIndex = -1;
                }
                String scale;
                // Only new_home reads its own scale key. Both home (index 1) and any other mode
                // (index -1) read main_widget_scale, and each key defaults to "100".
                switch (modeIndex) {
                    case 2:
                        scale = CacheManager.getStringOrDefault("new_home_widget_scale", "100");
                        break;
                    default:
                        scale = CacheManager.getStringOrDefault("main_widget_scale", "100");
                }

                int scaledHeight;
                // Here the scale is parsed as a float percent. With a 60 px base and scale "80",
                // the threshold is 60 * 80 / 100 = 48 px; an empty or "100" scale keeps the base.
                if (!scale.equals("") && !scale.equals("100")) {
                    float factor = Float.valueOf(scale).floatValue();
                    scaledHeight = (int) ((float) minHeight * factor / 100.0F);
                } else {
                    scaledHeight = minHeight;
                }

                // Pressure readings are hidden (GONE) when the widget is shorter than
                // the scaled height or showTemperature is "0". The right labels then drop their
                // bottom margin.
                if (tireWidget.getHeight() < scaledHeight || tireWidget.showTemperature.equals("0")) {
                    tireWidget.frontLeftPressure.setVisibility(View.GONE);
                    tireWidget.frontRightPressure.setVisibility(View.GONE);
                    tireWidget.rearLeftPressure.setVisibility(View.GONE);
                    tireWidget.rearRightPressure.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tireWidget.frontRightLabel.getLayoutParams();
                    // Only the two right-side labels get a zero bottom margin; the left labels are
                    // not touched.
                    params.bottomMargin = 0;
                    tireWidget.frontRightLabel.setLayoutParams(params);
                    params = (ViewGroup.MarginLayoutParams) tireWidget.rearRightLabel.getLayoutParams();
                    params.bottomMargin = 0;
                    tireWidget.rearRightLabel.setLayoutParams(params);
                }
                break;
            }
        }

    }

    public GenericUpdateTask(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;

    }
}
