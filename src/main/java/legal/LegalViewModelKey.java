package legal;

/** The view-model key of {@code LegalViewModel}: its class name, as the factory's key set holds it. */
public final class LegalViewModelKey {
  private LegalViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.settings.legal.LegalViewModel";
  }
}
