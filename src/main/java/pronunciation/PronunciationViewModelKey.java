package pronunciation;

/** The view-model key of {@code PronunciationViewModel}: its class name, as the factory's key set holds it. */
public final class PronunciationViewModelKey {
  private PronunciationViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.more.pronunciation.PronunciationViewModel";
  }
}
