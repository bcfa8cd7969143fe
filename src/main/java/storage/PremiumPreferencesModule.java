package storage;

import app.preferences.PremiumStatePreferences;
import android.content.Context;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class PremiumPreferencesModule implements BindingFactory {
  /** The stored purchase state. */
  public static PremiumStatePreferences provide(Context context) {
    return (PremiumStatePreferences) ProvisionChecks.checkProvided(new PremiumStatePreferences(context));
  }
}
