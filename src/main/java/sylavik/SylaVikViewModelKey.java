package sylavik;

/** The view-model key of {@code SylaVikViewModel}: its class name, as the factory's key set holds it. */
public final class SylaVikViewModelKey {
  private SylaVikViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel";
  }
}
