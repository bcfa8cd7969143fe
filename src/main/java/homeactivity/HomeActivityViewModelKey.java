package homeactivity;

/** The view-model key of {@code HomeActivityViewModel}: its class name, as the factory's key set holds it. */
public final class HomeActivityViewModelKey {
  private HomeActivityViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.HomeActivityViewModel";
  }
}
