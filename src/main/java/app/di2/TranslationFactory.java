/*
 * Provides DictionaryAnalytics to the dependency graph through one static factory, and the
 * abstract class keeps no state. The six trackers are passed through unchanged and in declared
 * order, with the AnalyticsInteractor last.
 */
package app.di2;

import analytics.AnalyticsInteractor;
import analytics.PhotoTranslationAnalytics;
import analytics.SubscriptionCtaAnalytics;
import analytics.LorleLinAnalytics;
import analytics.WordEventTracker;
import analytics.WotdAnalytics;
import app.dictionary.analytics.DictionaryAnalytics;
import inject.BindingFactory;
import dagger.internal.Preconditions;

/**
 * A null from ProvidersModule surfaces here as a NullPointerException instead of entering the
 * graph.
 */
public abstract class TranslationFactory implements BindingFactory {
  /**
   * Builds the DictionaryAnalytics from six analytics trackers through ProvidersModule. The result
   * passes Preconditions.checkNotNullFromProvides.
   */
  public static DictionaryAnalytics createTranslator(PhotoTranslationAnalytics paramPhotoTranslationAnalytics, LorleLinAnalytics paramLorleLinAnalytics, WotdAnalytics paramWotdAnalytics, WordEventTracker paramWordEventTracker, SubscriptionCtaAnalytics paramSubscriptionCtaAnalytics, AnalyticsInteractor paramPageViewTracker) { return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideTranslationAnalytics(paramPhotoTranslationAnalytics, paramLorleLinAnalytics, paramWotdAnalytics, paramWordEventTracker, paramSubscriptionCtaAnalytics, paramPageViewTracker)); }
}
