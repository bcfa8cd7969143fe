package referencepage;

/** The view-model key of {@code ReferencePageViewModel}: its class name, as the factory's key set holds it. */
public final class ReferencePageViewModelKey {
  private ReferencePageViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel";
  }
}
