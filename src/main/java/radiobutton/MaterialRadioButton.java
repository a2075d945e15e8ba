/*
 * A radio button that can tint itself from theme colors. The constructor wraps the context in a
 * theme overlay and reads two attributes: an explicit button tint, applied at once, and a flag for
 * theme colors. When the button is attached with the flag set and no tint present, it applies a
 * tint blended from colorControlActivated, colorOnSurface and colorSurface, built once and kept in
 * tintList.
 */
package radiobutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.calnotor.auto.uid.R;

import color.MaterialColors;

import styleable.RadioStyleable;

import tint.TintHelper;

import theme.ThemeOverlayUtils;

import themeutils.ThemeUtils;

import resources.ColorResources;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * ColorStateList uses the first state set that matches, and the colors in
     * getMaterialThemeColorsTintList line up with these rows by index.
     */
    public static final int[][] checkedStateArrays = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, // On enabled
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // Off enabled
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, // on disabled
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked} // off disabled
    };

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                ThemeOverlayUtils.createOverlayContext(
                        context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs);

        // getContext() now returns the overlay-wrapped context, so the attributes are read with
        // the overlay theme applied.
        context = getContext();

        TypedArray a =
                ThemeUtils.obtainStyledAttributes(
                        context,
                        attrs,
                        RadioStyleable.RADIO_ATTRS,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Index 0 is read as a color state list and set as the button tint only when the attribute
        // is present.
        if (a.hasValue(0)) {
            TintHelper.setButtonTintList(this, ColorResources.getColorStateList(context, a, 0));
        }
        // Index 1 is the theme-color flag, false when absent; the array is recycled after this
        // last read.
        useMaterialThemeColors = a.getBoolean(1, false);
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int controlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = checkedStateArrays;
            // Enabled checked uses colorControlActivated at 1f, enabled unchecked uses
            // colorOnSurface at 0.54f, and both disabled states use colorOnSurface at 0.38f, each
            // with colorSurface.
            int[] colors =
                    new int[]{
                            MaterialColors.blend(1f, surface, controlActivated),
                            MaterialColors.blend(0.54f, surface, colorOnSurface),
                            MaterialColors.blend(0.38f, surface, colorOnSurface),
                            MaterialColors.blend(0.38f, surface, colorOnSurface),
                    };
            this.tintList = new ColorStateList(states, colors);
        }

        return tintList;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            ColorStateList buttonTintList =
                    Build.VERSION.SDK_INT >= 21
                            ? getButtonTintList()
                            : getSupportButtonTintList();
            // A tint already set, from attributes or code, is kept, so theme colors fill in only
            // when none exists.
            if (buttonTintList == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            TintHelper.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint, but tintList stays cached for the next time
            // the flag is turned on.
            TintHelper.setButtonTintList(this, null);
        }
    }
}
