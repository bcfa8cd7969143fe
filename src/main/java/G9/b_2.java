package G9;

import java.util.Set;

/** Minified name of Hilt's InternalFactoryFactory factory. */
public final class b_2 {
  private b_2() {}

  public static a_2.c_2 a(Set keys, F9.d viewModelComponentBuilder) {
    return new a_2.c_2(keys, viewModelComponentBuilder);
  }
}
