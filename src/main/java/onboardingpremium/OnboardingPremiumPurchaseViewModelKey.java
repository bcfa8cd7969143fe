package onboardingpremium;

/** The view-model key of {@code OnboardingPremiumPurchaseViewModel}: its class name, as the factory's key set holds it. */
public final class OnboardingPremiumPurchaseViewModelKey {
  private OnboardingPremiumPurchaseViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseViewModel";
  }
}
