package profile;

/** The view-model key of {@code ProfileViewModel}: its class name, as the factory's key set holds it. */
public final class ProfileViewModelKey {
  private ProfileViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.profile.ProfileViewModel";
  }
}
