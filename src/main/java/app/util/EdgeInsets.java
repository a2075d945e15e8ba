/*
 * Holds four immutable integer edge sizes, converts to and from the platform Insets type, and
 * compares by value. The of and from factories return the shared EMPTY instance whenever all four
 * edges are zero, so zero insets need no new allocation. The public constructor always builds a
 * new object.
 */
package app.util;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Example: of(0, 0, 0, 0) returns EMPTY itself, while of(0, 4, 0, 0) allocates a new object.
     * Equality is by value either way.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0
                ? EMPTY
                : new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets from(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        EdgeInsets insets = (EdgeInsets) o;
        return bottom == insets.bottom &&
                left == insets.left &&
                right == insets.right &&
                top == insets.top;
    }

    @Override
    public final int hashCode() {
        // Folds left, top, right and bottom in that order with multiplier 31. For (1, 2, 3, 4)
        // this gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.b_2.d("Insets{left=")
                .append(left)
                .append(", top=").append(top)
                .append(", right=").append(right)
                .append(", bottom=").append(bottom)
                .append('}')
                .toString();
    }
    
}
