package inject;

import dagger.internal.Preconditions;

/** Renamed Dagger Preconditions, as the app/di2 factory classes call it. */
public final class ProvisionChecks {
  private ProvisionChecks() {}

  /** A @Provides method returned null. */
  public static <T> T checkProvided(T reference) {
    return Preconditions.checkNotNullFromProvides(reference);
  }
}
