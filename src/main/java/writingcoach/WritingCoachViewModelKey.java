package writingcoach;

/** The view-model key of {@code WritingCoachViewModel}: its class name, as the factory's key set holds it. */
public final class WritingCoachViewModelKey {
  private WritingCoachViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.more.writingcoach.WritingCoachViewModel";
  }
}
