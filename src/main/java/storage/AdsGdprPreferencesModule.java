package storage;

import app.preferences.AdsGdprPreferences;
import android.content.Context;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class AdsGdprPreferencesModule implements BindingFactory {
  /** The stored ad-consent state. */
  public static AdsGdprPreferences provide(Context context) {
    return (AdsGdprPreferences) ProvisionChecks.checkProvided(new AdsGdprPreferences(context));
  }
}
