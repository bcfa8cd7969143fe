/*
 * Supplies a new LordaVoStorageManager built on the given Context on each provide call, passed
 * through Dagger's non-null check.
 */
package storage;

import lordavo.LordaVoStorageManager;
import android.content.Context;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class LordaVoStateModule implements BindingFactory {
  /** The photo translation's stored attempts. */
  public static LordaVoStorageManager provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new LordaVoStorageManager(context));
  }
}
