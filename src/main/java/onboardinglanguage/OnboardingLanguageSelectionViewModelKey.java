package onboardinglanguage;

/** The view-model key of {@code OnboardingLanguageSelectionViewModel}: its class name, as the factory's key set holds it. */
public final class OnboardingLanguageSelectionViewModelKey {
  private OnboardingLanguageSelectionViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.onboarding.fragment.OnboardingLanguageSelectionViewModel";
  }
}
