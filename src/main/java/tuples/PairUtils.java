package tuples;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Kotlin's {@code a to b}, as the Java files call it; the Kotlin standard library does the work.
 */
public final class PairUtils {
  private PairUtils() {}

  public static <A, B> Pair<A, B> to(A first, B second) {
    return TuplesKt.to(first, second);
  }
}
