package collections;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Kotlin's {@code mapOf(...)}, as the Java files call it; the Kotlin standard library does the work.
 */
public final class MapUtils {
  private MapUtils() {}

  @SafeVarargs
  public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
    return MapsKt.mapOf(pairs);
  }
}
