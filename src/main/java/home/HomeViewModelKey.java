package home;

/** The view-model key of {@code HomeViewModel}: its class name, as the factory's key set holds it. */
public final class HomeViewModelKey {
  private HomeViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.home.HomeViewModel";
  }
}
