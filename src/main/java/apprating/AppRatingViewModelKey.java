package apprating;

/** The view-model key of {@code AppRatingViewModel}: its class name, as the factory's key set holds it. */
public final class AppRatingViewModelKey {
  private AppRatingViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.apprating.AppRatingViewModel";
  }
}
