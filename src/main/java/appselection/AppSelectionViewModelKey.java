package appselection;

/** The view-model key of {@code AppSelectionViewModel}: its class name, as the factory's key set holds it. */
public final class AppSelectionViewModelKey {
  private AppSelectionViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.appselection.AppSelectionViewModel";
  }
}
