/*
 * Static helpers for hashing several values, null-tolerant equality, and building "Name{key=value,
 * ...}" strings.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper {

  public static int hashObjects(Object... objects) {
    // Order matters, and null items are allowed.
    return Arrays.hashCode(objects);
  }

  public static ToStringHelper toStringHelper(Object targetObject) {
    return new ToStringHelper(targetObject);
  }

  public static boolean equal(Object target, Object object) {
    // Two nulls are equal; a null target with a non-null object is not.
    return target == object || (target != null && target.equals(object));
  }

  public static final class ToStringHelper {

    private final Object target;
    private final List<String> valuePairs;

    private ToStringHelper(Object target) {
      this.target = Preconditions.checkNotNull(target);
      valuePairs = new ArrayList<String>();
    }

    public ToStringHelper addValue(String name, Object value) {
      // A null value prints as "null", but a null name throws.
      valuePairs.add(Preconditions.checkNotNull(name) + "=" + value);
      return this;
    }

    @Override
    public String toString() {
      // For example, a Point target with x=1 and y=2 gives "Point{x=1, y=2}"; the comma goes only
      // between pairs.
      StringBuilder builder =
          new StringBuilder(100).append(target.getClass().getSimpleName()).append('{');
      int size = valuePairs.size();
      for (int i = 0; i < size; i++) {
        builder.append(valuePairs.get(i));
        if (i < size - 1) {
          builder.append(", ");
        }
      }
      return builder.append('}').toString();
    }
  }
}
