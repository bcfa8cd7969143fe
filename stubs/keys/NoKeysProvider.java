// Stand-in for the native keys-provider library (libkeys-provider.so), which the project does not
// hold: it knows no developer menu password, so the password check refuses every password.
package keysetup;

import keys.KeysProvider;

public final class NoKeysProvider implements KeysProvider {
  @Override
  public String getDevelopersMenuPassword() {
    return null;
  }
}
