package camera;

/** The view-model key of {@code LordaVoViewModel}: its class name, as the factory's key set holds it. */
public final class ImageTranslationViewModelKey {
  private ImageTranslationViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.camera.LordaVoViewModel";
  }
}
