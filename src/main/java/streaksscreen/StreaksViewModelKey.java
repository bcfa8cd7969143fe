package streaksscreen;

/** The view-model key of {@code StreaksViewModel}: its class name, as the factory's key set holds it. */
public final class StreaksViewModelKey {
  private StreaksViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.streaks.StreaksViewModel";
  }
}
