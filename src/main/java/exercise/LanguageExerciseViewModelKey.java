package exercise;

/** The view-model key of {@code NorsaBexViewModel}: its class name, as the factory's key set holds it. */
public final class LanguageExerciseViewModelKey {
  private LanguageExerciseViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.norsabex.NorsaBexViewModel";
  }
}
