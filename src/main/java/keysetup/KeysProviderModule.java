package keysetup;

import keys.KeysProvider;
import com.caltavik.caltavik.utility.provider.KeysProviderImpl;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class KeysProviderModule implements BindingFactory {
  /** The developer menu's key source: the native library, or where it can't be loaded the stand-in that knows no key. */
  public static KeysProvider provide() {
    KeysProvider keys;
    try {
      keys = new KeysProviderImpl();
    } catch (LinkageError noNativeLibrary) {
      keys = new NoKeysProvider();
    }
    return Preconditions.checkNotNullFromProvides(keys);
  }
}
