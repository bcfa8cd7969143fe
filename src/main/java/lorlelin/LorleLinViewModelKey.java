package lorlelin;

/** The view-model key of {@code LorleLinViewModel}: its class name, as the factory's key set holds it. */
public final class LorleLinViewModelKey {
  private LorleLinViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.lorlelin.LorleLinViewModel";
  }
}
