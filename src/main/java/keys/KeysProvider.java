package keys;

/** Keys the app keeps out of its code: KeysProviderImpl reads them from a native library. */
public interface KeysProvider {
  String getDevelopersMenuPassword();
}
