package conjugation;

/** The view-model key of {@code ConjugationDrillViewModel}: its class name, as the factory's key set holds it. */
public final class ConjugationDrillViewModelKey {
  private ConjugationDrillViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.more.conjugation.ConjugationDrillViewModel";
  }
}
