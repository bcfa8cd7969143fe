package grammar;

/** The view-model key of {@code GrammarViewModel}: its class name, as the factory's key set holds it. */
public final class GrammarViewModelKey {
  private GrammarViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.grammar.GrammarViewModel";
  }
}
