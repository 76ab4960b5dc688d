/*
 * Joins the string forms of an Iterable's items with a fixed separator; for example, on(", ") with
 * a, b, c gives "a, b, c".
 */
package unnamed;

import java.util.Iterator;

public class Joiner {

  private final String separator;

  private Joiner(String separator) {
    this.separator = separator;
  }

  public static Joiner on(String separator) {
    return new Joiner(separator);
  }

  CharSequence toCharSequence(Object o) {
    // CharSequences are appended as they are; anything else goes through toString, so a null item
    // throws.
    return o instanceof CharSequence ? (CharSequence) o : o.toString();
  }

  public final String join(Iterable<?> parts) {
    return appendTo(new StringBuilder(), parts).toString();
  }

  public final StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
    Iterator<?> iterator = parts.iterator();
    // An empty Iterable leaves the builder unchanged, and join then returns "".
    if (iterator.hasNext()) {
      builder.append(toCharSequence(iterator.next()));
      while (iterator.hasNext()) {
        builder.append(separator);
        builder.append(toCharSequence(iterator.next()));
      }
    }
    return builder;
  }
}
