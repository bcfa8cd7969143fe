package apprating;

/** The view-model key of {@code RequestFeedbackViewModel}: its class name, as the factory's key set holds it. */
public final class RequestFeedbackViewModelKey {
  private RequestFeedbackViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.apprating.RequestFeedbackViewModel";
  }
}
