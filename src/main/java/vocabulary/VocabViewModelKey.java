package vocabulary;

/** The view-model key of {@code VocabViewModel}: its class name, as the factory's key set holds it. */
public final class VocabViewModelKey {
  private VocabViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.vocabulary.VocabViewModel";
  }
}
