package language;

/** The view-model key of {@code SettingsLanguageViewModel}: its class name, as the factory's key set holds it. */
public final class SettingsLanguageViewModelKey {
  private SettingsLanguageViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.settings.language.SettingsLanguageViewModel";
  }
}
