/*
 * Replaces a null value with an empty string and returns any non-null value unchanged.
 */
package app.navigation;

public abstract class NullToEmptyUtils {
  private static final Object emptyIfNull(Object value) {
    return value != null ? value : "";
  }

  public static final Object orEmpty(Object value) {
    return emptyIfNull(value);
  }
}
