package learn;

/** The view-model key of {@code LearnViewModel}: its class name, as the factory's key set holds it. */
public final class LearnViewModelKey {
  private LearnViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.learn.LearnViewModel";
  }
}
