/*
 * Supplies the UserPremiumRepository binding. It passes the stored purchase state and the user
 * storage manager to AppModule, which builds the repository.
 */
package modules;

import premium.UserPremiumRepository;
import app.di3.AppModule;
import app.preferences.PremiumStatePreferences;
import app.session.UserStorageManager;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class PremiumStateModule implements BindingFactory {
  /** The premium state over the stored purchase state and the signed-in user. */
  public static UserPremiumRepository provide(PremiumStatePreferences premiumStatePreferences, UserStorageManager userStorageManager) {
    // A null result throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserPremiumRepository(premiumStatePreferences, userStorageManager));
  }
}
