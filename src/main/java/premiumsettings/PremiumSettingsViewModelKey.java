package premiumsettings;

/** The view-model key of {@code PremiumSettingsViewModel}: its class name, as the factory's key set holds it. */
public final class PremiumSettingsViewModelKey {
  private PremiumSettingsViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.settings.premium.PremiumSettingsViewModel";
  }
}
