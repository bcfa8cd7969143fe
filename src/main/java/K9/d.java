package K9;

import dagger.hilt.internal.UnsafeCasts;

/** Minified name of Hilt's UnsafeCasts. */
public final class d {
  private d() {}

  public static <T> T a(Object delegate) {
    return UnsafeCasts.unsafeCast(delegate);
  }
}
