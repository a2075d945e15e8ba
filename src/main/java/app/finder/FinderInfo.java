/*
 * Holds an int value, a bits array and two n_2 entries built from xStart and xEnd at the same y
 * (converted to float). Equality and hashing use value alone.
 */
package app.finder;

import g4.n_2;

public final class FinderInfo {

  public final int value;
  public final int[] bits;
  public final n_2[] points;

  public FinderInfo(final int value, final int xStart, final int xEnd,
                    final int y, final int[] bits) {
    this.value = value;
    this.bits = bits;
    this.points = new n_2[]{
      new n_2(xStart, (float) y),
      new n_2(xEnd, (float) y)
    };
  }

  @Override
  public final boolean equals(final Object o) {
    if (!(o instanceof FinderInfo)) {
      return false;
    }

    final FinderInfo that = (FinderInfo) o;
    // bits and points are ignored, so two instances with the same value are equal even when their
    // spans differ. hashCode returns value, which keeps it consistent with this.
    return value == that.value;

  }

  @Override
  public final int hashCode() {
    return value;
  }
}
