package keysetup;

import keys.KeysProvider;
import com.caltavik.caltavik.utility.provider.KeysProviderImpl;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class KeysProviderModule implements BindingFactory {
  /** The developer menu's key source. */
  public static KeysProvider provide() {
    return (KeysProvider) ProvisionChecks.checkProvided(new KeysProviderImpl());
  }
}
