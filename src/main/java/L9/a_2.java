package L9;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/** Minified name of Dagger's DoubleCheck: a() makes a provider that creates its value once. */
public final class a_2 {
  private a_2() {}

  public static <T> c_2<T> a(c_2<T> delegate) {
    Provider<T> scoped = DoubleCheck.provider(delegate);
    return scoped::get;
  }
}
