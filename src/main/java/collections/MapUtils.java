package collections;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Kotlin's mapOf (entries in the given order) as the decompiled tables call it. */
public final class MapUtils {
  private MapUtils() {}

  @SafeVarargs
  public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
    return MapsKt.mapOf(pairs);
  }
}
