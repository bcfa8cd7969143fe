package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin's {@code listOf(...)}, as the Java files call it; the Kotlin standard library does the work.
 */
public final class ListUtils {
  private ListUtils() {}

  @SafeVarargs
  public static <T> List<T> listOf(T... elements) {
    return CollectionsKt.listOf(elements);
  }
}
