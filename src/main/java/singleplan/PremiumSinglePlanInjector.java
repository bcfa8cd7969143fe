/*
 * Assigns injected values directly into PremiumSinglePlanFragment's fields, with one static setter
 * for each field.
 */
package singleplan;

import app.premium.modal.PremiumSinglePlanFragment;
import analytics.AnalyticsInteractor;
import analytics.SubscriptionCtaAnalytics;
import app.navigation.dialog.BillingManager;

/** Sets {@link PremiumSinglePlanFragment}'s injected fields. */
public abstract class PremiumSinglePlanInjector {
  /**
   * Stores the analytics interactor in the fragment's generalAnalyticsInteractor field.
   */
  public static void injectPageViewTracker(PremiumSinglePlanFragment target, AnalyticsInteractor value) {
    target.generalAnalyticsInteractor = value;
  }

  /**
   * Stores the subscription CTA analytics in the fragment's premiumAnalyticsInteractor field.
   */
  public static void injectSubscriptionCtaAnalytics(PremiumSinglePlanFragment target, SubscriptionCtaAnalytics value) {
    target.premiumAnalyticsInteractor = value;
  }

  public static void injectBillingManager(PremiumSinglePlanFragment target, BillingManager value) {
    target.billingManager = value;
  }
}
