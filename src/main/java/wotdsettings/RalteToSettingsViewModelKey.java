package wotdsettings;

/** The view-model key of {@code RalteToSettingsViewModel}: its class name, as the factory's key set holds it. */
public final class RalteToSettingsViewModelKey {
  private RalteToSettingsViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.settings.ralteto.RalteToSettingsViewModel";
  }
}
