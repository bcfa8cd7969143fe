package tuples;

import kotlin.Pair;
import kotlin.TuplesKt;

/** Kotlin's pair builder (the infix "to") as the decompiled tables call it. */
public final class PairUtils {
  private PairUtils() {}

  public static <A, B> Pair<A, B> to(A first, B second) {
    return TuplesKt.to(first, second);
  }
}
