/*
 * Factory functions that bind interfaces to concrete implementations, each building a new instance
 * from the dependencies passed in, with no caching. Import aliases rename two types:
 * PageViewTracker is analytics.AnalyticsInteractor, and GetPhrasesUseCase is
 * search.language.PhrasesRepository. That alias is distinct from the app.phrases2
 * PhrasesRepository that providePhrasesRepository returns.
 */
package app.di2

import analytics.AnalyticsInteractor as PageViewTracker
import analytics.PhotoTranslationAnalytics
import analytics.SubscriptionCtaAnalytics
import analytics.LorleLinAnalytics
import analytics.WordEventTracker
import analytics.WotdAnalytics
import app.dictionary.analytics.DictionaryAnalytics
import app.dictionary.analytics.DictionaryAnalyticsTracker
import app.peldania.data.RalteToDao
import app.date.DateTimeProvider
import app.search.ExampleRepository
import app.phrases2.PhrasesRepository
import app.phrases2.PhrasesViewModel
import app.ralteto.data.RalteToRepository
import app.ralteto.data.RalteToRepositoryImpl
import connectivity.InternetConnectionDetectionController
import examples.viewmodel.ExamplesRepository
import examples.viewmodel.LanguageExamplesViewModel
import search.language.PhrasesRepository as GetPhrasesUseCase

object ProvidersModule {

    /**
     * The six trackers are passed positionally, in the order declared here.
     */
    fun provideTranslationAnalytics(
        lordaVoAnalyticsInteractor: PhotoTranslationAnalytics,
        lorleLinAnalyticsInteractor: LorleLinAnalytics,
        ralteToAnalyticsInteractor: WotdAnalytics,
        zenveRexAnalyticsInteractor: WordEventTracker,
        premiumAnalyticsInteractor: SubscriptionCtaAnalytics,
        generalAnalyticsInteractor: PageViewTracker,
    ): DictionaryAnalytics = DictionaryAnalyticsTracker(
        lordaVoAnalyticsInteractor,
        lorleLinAnalyticsInteractor,
        ralteToAnalyticsInteractor,
        zenveRexAnalyticsInteractor,
        premiumAnalyticsInteractor,
        generalAnalyticsInteractor
    )

    /**
     * ExamplesRepository is served by LanguageExamplesViewModel, built from the example source and
     * the connection detector.
     */
    fun provideExamplesRepository(
        getExamplesUseCase: ExampleRepository,
        internetConnectionDetectionController: InternetConnectionDetectionController
    ): ExamplesRepository = LanguageExamplesViewModel(
        getExamplesUseCase,
        internetConnectionDetectionController
    )

    fun providePhrasesRepository(getPhrasesUseCase: GetPhrasesUseCase): PhrasesRepository =
        PhrasesViewModel(getPhrasesUseCase)

    /**
     * Returns RalteToRepositoryImpl built from the DAO and the date provider.
     */
    fun provideRalteToRepository(
        ralteToDao: RalteToDao,
        dateTimeProvider: DateTimeProvider
    ): RalteToRepository {
        return RalteToRepositoryImpl(ralteToDao, dateTimeProvider)
    }
}
