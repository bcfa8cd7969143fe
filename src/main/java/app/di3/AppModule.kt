/*
 * Hilt module installed in the singleton component that binds the app's interfaces to concrete
 * implementations and builds the media cache. Dagger resolves each provider's parameters from the
 * other bindings, so no call order is needed. For example, BuildConfigAccessor feeds the audio
 * analytics, the learning-language accessor and the language repository, and
 * StandaloneDatabaseProvider feeds SimpleCache, which feeds the playback controller. Providers
 * marked @Singleton create one instance for the whole app, while unmarked ones build a fresh
 * object at every injection point.
 */
package app.di3

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import apprating.AppRatingRepository
import apprating.AppRatingTrackerImpl
import app.rating.AppRatingPreferenceManager
import appselection.AppSelectionDialogStateHandler
import languages.LanguageRepositoryImpl
import app.language.LearningLanguageAccessor
import learninglanguage.LearningLanguageAccessorImpl
import language.UiLanguageAccessor
import learninglanguage.LearningLanguageStorageImpl
import buildconfig.BuildConfigAccessor
import buildconfig.BuildConfigAccessorImpl
import app.audio.AudioPlayer
import app.audio.AudioPlayerAnalytics
import analytics.AudioPlayedTracker
import logging.FirebaseLoggingHandler
import logging.FirebaseLoggingHandlerImpl
import pronunciation.player.ExoPronunciationPlayer
import pronunciation.player.AudioPlaybackController
import app.date.DateTimeProvider
import app.date.DateUtils
import imagecrop.SharedFactory
import imagecrop.SharedFactoryImpl
import app.preferences.PremiumStatePreferences
import app.session.UserStorageManager
import premium.UserPremiumRepository
import referencepage.ReferencePageNavQueryHandler
import navigation.RequestQueueImpl
import search.suggestions.SearchSuggestions
import search.suggestions.SearchSuggestionsHandler
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import searches.SearchHistory
import app.language.LanguagePreferences
import app.language.LanguagePreferenceSetter
import app.voice.VoiceInputManager
import app.voice.LorleLinLanguage
import app.preferences.LorleLinPreferences
import app.streaks.StreaksManager
import app.streaks.StreaksRepository
import spanish.vocabulary.LearningLanguageTracker
import spanish.vocabulary.LearningLanguageTrackerImpl
import streaks.GetStreaksUseCase
import streaks.RepairStreakUseCase
import app.sync.RalteToSyncer
import app.menu.MenuStateStore
import app.menu.MenuStateHolder
import feature.referencepage.ViewCallbacks
import feature.referencepage.DictionaryModeStore
import lorlelin.LessonProgress
import lorlelin.LessonProgressImpl
import app.data.tables.ResultListener
import app.data.tables.ListEventLogger
import connectivity.InternetConnectionDetectionController
import connectivity.StorageHelperImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideAudioPlayerAnalytics(
        context: Context,
        buildConfigAccessor: BuildConfigAccessor,
        audioPlayerAnalyticsInteractor: AudioPlayedTracker,
    ): AudioPlayerAnalytics {
        return AudioPlayer(
            context,
            buildConfigAccessor,
            audioPlayerAnalyticsInteractor
        )
    }

    /**
     * One shared repository, so every injector reads premium state through the same instance built
     * on these two storage objects.
     */
    @Provides
    @Singleton
    fun provideUserPremiumRepository(
        premiumStateStorageManager: PremiumStatePreferences,
        userStorageManager: UserStorageManager,
    ): UserPremiumRepository {
        return UserPremiumRepository(premiumStateStorageManager, userStorageManager)
    }

    /**
     * Unscoped, so each injection gets its own LearningLanguageStorageImpl exposed as
     * UiLanguageAccessor.
     */
    @Provides
    fun provideLearningLanguageStorage(
        @ApplicationContext context: Context,
    ): UiLanguageAccessor {
        return LearningLanguageStorageImpl(context)
    }

    /**
     * Unscoped too, but singletons that depend on it, such as the language repository and the
     * tracker below, keep the one instance they receive for the app's lifetime.
     */
    @Provides
    fun provideLearningLanguageAccessor(
        @ApplicationContext context: Context,
        buildConfigAccessor: BuildConfigAccessor,
    ): LearningLanguageAccessor {
        return LearningLanguageAccessorImpl(
            buildConfigAccessor,
            context
        )
    }

    /**
     * DateUtils is shared app-wide and is also the DateTimeProvider handed to StreaksRepository.
     */
    @Provides
    @Singleton
    fun provideDateTimeProvider(): DateTimeProvider {
        return DateUtils()
    }

    /**
     * Combines the shared time source with the two streak use cases into one StreaksManager.
     */
    @Provides
    @Singleton
    fun provideStreaksDetails(
        dateTimeProvider: DateTimeProvider,
        getStreaksDetailsUseCase: GetStreaksUseCase,
        repairStreakUseCase: RepairStreakUseCase,
    ): StreaksManager {
        return StreaksRepository(
            dateTimeProvider,
            getStreaksDetailsUseCase,
            repairStreakUseCase
        )
    }

    @Provides
    @Singleton
    fun provideLanguageRepository(
        learningLanguageAccessor: LearningLanguageAccessor,
        buildConfigAccessor: BuildConfigAccessor,
    ): AppSelectionDialogStateHandler {
        return LanguageRepositoryImpl(learningLanguageAccessor, buildConfigAccessor)
    }

    @Provides
    @Singleton
    fun provideAppRatingRepository(appRatingPreferencesStorageManager: AppRatingPreferenceManager): AppRatingRepository {
        return AppRatingTrackerImpl(appRatingPreferencesStorageManager)
    }

    /**
     * Unscoped, so each injected ResultListener is a new ListEventLogger over the
     * learning-language accessor.
     */
    @Provides
    fun provideLearningLanguageSettings(learningLanguageAccessor: LearningLanguageAccessor): ResultListener {
        return ListEventLogger(learningLanguageAccessor)
    }

    /**
     * Single instance consumed by the audio analytics, the learning-language accessor and the
     * language repository.
     */
    @Provides
    @Singleton
    fun provideBuildConfigAccessor(): BuildConfigAccessor {
        return BuildConfigAccessorImpl()
    }

    /**
     * Singleton so the media cache and anything else using this provider share one database for
     * their index data.
     */
    @Provides
    @Singleton
    fun provideDatabaseProvider(
        @ApplicationContext context: Context,
    ): StandaloneDatabaseProvider {
        return StandaloneDatabaseProvider(context)
    }

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideMediaCache(
        @ApplicationContext context: Context,
        databaseProvider: StandaloneDatabaseProvider,
    ): SimpleCache {
        // The evictor's budget is in bytes, so 10000000L caps the cache at 10,000,000 bytes, about
        // 9.5 MiB, and the least recently used spans are removed once that is exceeded.
        val cacheEvictor = LeastRecentlyUsedCacheEvictor(10000000L)
        // Files live in a "media" subfolder of the app cache directory, which the system may clear
        // under storage pressure, so cached audio can disappear between runs.
        return SimpleCache(File(context.cacheDir, "media"), cacheEvictor, databaseProvider)
    }

    /**
     * Receives the one SimpleCache above, so the playback controller's cached audio shares its
     * size limit and folder. Like the analytics provider, it asks for an unqualified Context.
     */
    @Provides
    @Singleton
    fun provideAudioPlaybackController(
        context: Context,
        audioPlayerAnalyticsInteractor: AudioPlayedTracker,
        firebaseLoggingHandler: FirebaseLoggingHandler,
        cache: SimpleCache,
    ): AudioPlaybackController {
        return ExoPronunciationPlayer(
            context,
            audioPlayerAnalyticsInteractor,
            firebaseLoggingHandler,
            cache
        )
    }

    /**
     * Builds one VoiceInputManager from the application context and its preference store, exposed
     * as LorleLinLanguage.
     */
    @Provides
    @Singleton
    fun provideLorleLinLanguage(
        @ApplicationContext context: Context,
        lorleLinLanguageStorageManager: LorleLinPreferences,
    ): LorleLinLanguage {
        return VoiceInputManager(
            context,
            lorleLinLanguageStorageManager
        )
    }

    /**
     * Wraps the RalteToSyncer in a single LanguagePreferenceSetter.
     */
    @Provides
    @Singleton
    fun provideLanguagePreferences(
        setLanguagePrefs: RalteToSyncer,
    ): LanguagePreferences {
        return LanguagePreferenceSetter(setLanguagePrefs)
    }

    /**
     * Gathers the remote and local suggestion sources, the search history and the shared logging
     * handler into one SearchSuggestionsHandler.
     */
    @Provides
    @Singleton
    fun provideSearchSuggestions(
        getRemoteSearchSuggestionsUseCase: SearchSuggestionsRemoteSource,
        getLocalSearchSuggestionsUseCase: LocalSearchSuggestions,
        searchHistoryStorageManager: SearchHistory,
        firebaseLoggingHandler: FirebaseLoggingHandler
    ): SearchSuggestions {
        return SearchSuggestionsHandler(
            getRemoteSearchSuggestionsUseCase,
            getLocalSearchSuggestionsUseCase,
            searchHistoryStorageManager,
            firebaseLoggingHandler
        )
    }

    /**
     * Returns StorageHelperImpl, built from the application context, under the
     * InternetConnectionDetectionController type.
     */
    @Provides
    @Singleton
    fun provideStorageHelper(
        @ApplicationContext context: Context
    ): InternetConnectionDetectionController {
        return StorageHelperImpl(context)
    }

    /**
     * Returns DictionaryModeStore as ViewCallbacks. Being a singleton, any state it holds is seen
     * by every injector.
     */
    @Provides
    @Singleton
    fun provideTimerHelper(): ViewCallbacks {
        return DictionaryModeStore()
    }

    /**
     * One RequestQueueImpl is shared by all classes that inject ReferencePageNavQueryHandler.
     */
    @Provides
    @Singleton
    fun provideRequestQueue(): ReferencePageNavQueryHandler {
        return RequestQueueImpl()
    }

    /**
     * Captures one LearningLanguageAccessor instance for the lifetime of the tracker.
     */
    @Provides
    @Singleton
    fun provideLearningLanguageTracker(
        learningLanguageAccessor: LearningLanguageAccessor,
    ): LearningLanguageTracker {
        return LearningLanguageTrackerImpl(
            learningLanguageAccessor,
        )
    }

    /**
     * The same logging handler instance reaches both the playback controller and the search
     * suggestions handler.
     */
    @Provides
    @Singleton
    fun provideFirebaseLoggingHandler(@ApplicationContext context: Context): FirebaseLoggingHandler {
        return FirebaseLoggingHandlerImpl(context)
    }
    /**
     * Built with no dependencies; the single instance is shared app-wide.
     */
    @Provides
    @Singleton
    fun provideLessonProgress(): LessonProgress {
        return LessonProgressImpl()
    }
    /**
     * SharedFactoryImpl is created once and reused by every injector.
     */
    @Provides
    @Singleton
    fun provideSharedFactory(): SharedFactory {
        return SharedFactoryImpl()
    }
    /**
     * Returns MenuStateHolder as MenuStateStore, so all injectors share one holder.
     */
    @Provides
    @Singleton
    fun provideTimeSource(): MenuStateStore {
        return MenuStateHolder()
    }
}
