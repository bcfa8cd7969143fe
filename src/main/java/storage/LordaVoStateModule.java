package storage;

import lordavo.LordaVoStorageManager;
import android.content.Context;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class LordaVoStateModule implements BindingFactory {
  /** The photo translation's stored attempts. */
  public static LordaVoStorageManager provide(Context context) {
    return (LordaVoStorageManager) ProvisionChecks.checkProvided(new LordaVoStorageManager(context));
  }
}
