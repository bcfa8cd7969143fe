/*
 * Writes the onboarding premium purchase fragment's two injected fields by plain assignment. The
 * subscription CTA analytics goes into premiumAnalyticsInteractor and the page-view tracker into
 * generalAnalyticsInteractor.
 */
package onboardingpremium;

import onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseFragment;
import analytics.AnalyticsInteractor;
import analytics.SubscriptionCtaAnalytics;

/** Sets {@link OnboardingPremiumPurchaseFragment}'s injected fields. */
public abstract class OnboardingPremiumPurchaseInjector {
  public static void injectSubscriptionCtaAnalytics(OnboardingPremiumPurchaseFragment target, SubscriptionCtaAnalytics value) {
    target.premiumAnalyticsInteractor = value;
  }

  public static void injectPageViewTracker(OnboardingPremiumPurchaseFragment target, AnalyticsInteractor value) {
    target.generalAnalyticsInteractor = value;
  }
}
