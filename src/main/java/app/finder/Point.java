/*
 * An immutable pair of ints compared by value: two Points are equal when both x and y match.
 * toString prints x followed by y in parentheses.
 */
package app.finder;

public class Point {
  public final int x;
  public final int y;

  public Point(int x, int y) {
      this.x = x;
      this.y = y;
  }

  /**
   * 重写hashCode 和equals方法能让不同对象只比较值的大小，即x和y是否相等
   */
  @Override
  public final boolean equals(Object other) {
      if (!(other instanceof Point)) {
          return false;
      }
      Point otherPoint = (Point) other;
      return x == otherPoint.x && y == otherPoint.y;
  }

  @Override
  public final int hashCode() {
      // XOR gives equal points equal hashes, but swapped pairs collide: (2,5) and (5,2) both hash
      // to 7 and are still unequal.
      return x ^ y;
  }

  @Override
  public final String toString() {
      return x + "(" + y + ')';
  }
}
