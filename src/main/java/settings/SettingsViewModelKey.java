package settings;

/** The view-model key of {@code SettingsViewModel}: its class name, as the factory's key set holds it. */
public final class SettingsViewModelKey {
  private SettingsViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.settings.SettingsViewModel";
  }
}
