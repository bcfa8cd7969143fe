package app.di2;

import analytics.AnalyticsInteractor;
import analytics.PhotoTranslationAnalytics;
import analytics.SubscriptionCtaAnalytics;
import analytics.LorleLinAnalytics;
import analytics.WordEventTracker;
import analytics.WotdAnalytics;
import app.dictionary.analytics.DictionaryAnalytics;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class TranslationFactory implements BindingFactory {
  /**
   * Builds the DictionaryAnalytics from six analytics trackers through ProvidersModule. The result
   * passes ProvisionChecks.checkProvided before the cast.
   */
  public static DictionaryAnalytics createTranslator(PhotoTranslationAnalytics paramPhotoTranslationAnalytics, LorleLinAnalytics paramLorleLinAnalytics, WotdAnalytics paramWotdAnalytics, WordEventTracker paramWordEventTracker, SubscriptionCtaAnalytics paramSubscriptionCtaAnalytics, AnalyticsInteractor paramPageViewTracker) { return (DictionaryAnalytics)ProvisionChecks.checkProvided(ProvidersModule.INSTANCE.provideTranslationAnalytics(paramPhotoTranslationAnalytics, paramLorleLinAnalytics, paramWotdAnalytics, paramWordEventTracker, paramSubscriptionCtaAnalytics, paramPageViewTracker)); }
}
