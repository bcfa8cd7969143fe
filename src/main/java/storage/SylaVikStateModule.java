/*
 * Supplies a new SylaVikState built on the given Context on each provide call, through Dagger's
 * non-null check.
 */
package storage;

import android.content.Context;
import inject.BindingFactory;
import dagger.internal.Preconditions;
import mtstate.SylaVikState;

public abstract class SylaVikStateModule implements BindingFactory {
  /** The machine translation's stored state. */
  public static SylaVikState provide(Context context) {
    return Preconditions.checkNotNullFromProvides(new SylaVikState(context));
  }
}
