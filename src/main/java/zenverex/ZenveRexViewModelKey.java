package zenverex;

/** The view-model key of {@code ZenveRexViewModel}: its class name, as the factory's key set holds it. */
public final class ZenveRexViewModelKey {
  private ZenveRexViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel";
  }
}
