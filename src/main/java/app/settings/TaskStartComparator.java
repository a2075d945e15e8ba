/*
 * Orders AutoTaskModel objects by start_where in string order, then by start_second ascending.
 */
package app.settings;

import com.calnotor.auto.model.AutoTaskModel;

import java.util.Comparator;

public final class TaskStartComparator implements Comparator {
  @Override
  public final int compare(Object lhs, Object rhs) {
    int result = 0;
    AutoTaskModel left = (AutoTaskModel) lhs;
    AutoTaskModel right = (AutoTaskModel) rhs;
    // start_where decides first: "a" sorts before "b" whatever the seconds. Only equal start_where
    // values fall through to start_second, so (x,30) sorts before (x,45).
    if (left.start_where.compareTo(right.start_where) != 0) {
      result = left.start_where.compareTo(right.start_where);
    } else {
      // Comparing rather than subtracting cannot overflow, even for extreme second values.
      if (left.start_second == right.start_second) {
        result = 0;
      } else if (left.start_second < right.start_second) {
        result = -1;
      } else {
        result = 1;
      }
    }
    return result;
  }
}
