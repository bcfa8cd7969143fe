package L9;

import dagger.internal.Preconditions;

/** Minified name of Dagger's Preconditions, as the generated component and factories call it. */
public final class b_2 {
  private b_2() {}

  /** checkBuilderRequirement: a builder's required module or instance was set. */
  public static <T> void a(T requirement, Class<T> clazz) {
    Preconditions.checkBuilderRequirement(requirement, clazz);
  }

  /** checkNotNull */
  public static <T> T b(T reference) {
    return Preconditions.checkNotNull(reference);
  }

  /** checkNotNullFromProvides: a @Provides method returned null. */
  public static <T> T c(T reference) {
    return Preconditions.checkNotNullFromProvides(reference);
  }
}
