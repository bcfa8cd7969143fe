package storage;

import android.content.Context;
import inject.BindingFactory;
import inject.ProvisionChecks;
import mtstate.SylaVikState;

public abstract class SylaVikStateModule implements BindingFactory {
  /** The machine translation's stored state. */
  public static SylaVikState provide(Context context) {
    return (SylaVikState) ProvisionChecks.checkProvided(new SylaVikState(context));
  }
}
