/*
 * Helpers for ripple colours. sanitizeColorStateList turns null into a fully transparent list, and
 * on API 22 to 27 it logs a warning when the default colour is transparent but the enabled+pressed
 * colour is not. hasEnabledAndActiveState reports whether a state set is both enabled and focused,
 * pressed or hovered.
 */
package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public final class RippleUtils {

  public static final boolean isLollipop = Build.VERSION.SDK_INT >= 21;

  public static final String TAG = RippleUtils.class.getSimpleName();

  public static final int[] enabledPressedState = new int[]{
    android.R.attr.state_enabled,
    android.R.attr.state_pressed
  };

  @SuppressWarnings("WeakerAccess")
  public static ColorStateList sanitizeColorStateList(ColorStateList color) {
    if (color != null) {
      // On API 22 to 27 a transparent default color gets a warning.
      if (Build.VERSION.SDK_INT >= 22
        && Build.VERSION.SDK_INT <= 27
        && Color.alpha(color.getDefaultColor()) == 0
        && Color.alpha(color.getColorForState(enabledPressedState, 0)) != 0) {
        Log.w(
          TAG, "Use a non-transparent color for the default color as it will be used to finish"
            + " ripple animations.");
      }
      return color;
    }
    // valueOf(0) is colour 0 in every state, which is fully transparent, so callers never receive
    // null.
    return ColorStateList.valueOf(0);
  }

  public static boolean hasEnabledAndActiveState(int[] states) {
    boolean enabled = false;
    boolean selectedOrPressed = false;
    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        enabled = true;
      } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
        || state == android.R.attr.state_hovered) {
        selectedOrPressed = true;
      }
    }
    // For example, {state_enabled, state_pressed} gives true, while {state_pressed} alone gives
    // false. {state_enabled, state_selected} also gives false, because state_selected is not among
    // the states tested.
    return enabled && selectedOrPressed;
  }

}
