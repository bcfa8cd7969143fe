package appselection;

/** The view-model key of {@code AppSelectionBottomSheetViewModel}: its class name, as the factory's key set holds it. */
public final class AppSelectionBottomSheetViewModelKey {
  private AppSelectionBottomSheetViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.appselection.AppSelectionBottomSheetViewModel";
  }
}
