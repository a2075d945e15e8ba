/*
 * Shared interpolator instances, created once per process so animations reuse them instead of
 * allocating their own.
 */
package animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class Interpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final v0.b_2 fastOutSlowIn = new v0.b_2();
    public static final v0.a_2 fastOutLinearIn = new v0.a_2();
    public static final v0.c_2 linearOutSlowIn = new v0.c_2();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
}
