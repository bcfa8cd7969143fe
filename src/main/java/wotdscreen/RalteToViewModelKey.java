package wotdscreen;

/** The view-model key of {@code RalteToViewModel}: its class name, as the factory's key set holds it. */
public final class RalteToViewModelKey {
  private RalteToViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.more.wotd.RalteToViewModel";
  }
}
