package developermenu;

/** The view-model key of {@code DeveloperMenuPasswordViewModel}: its class name, as the factory's key set holds it. */
public final class DeveloperMenuPasswordViewModelKey {
  private DeveloperMenuPasswordViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.settings.developermenu.DeveloperMenuPasswordViewModel";
  }
}
