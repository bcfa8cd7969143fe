package audiomodal;

/** The view-model key of {@code AudioModalViewModel}: its class name, as the factory's key set holds it. */
public final class AudioModalViewModelKey {
  private AudioModalViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel";
  }
}
