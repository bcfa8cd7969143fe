/*
 * Builds the app's dependency graph with Dagger and Hilt for the Application, broadcast receivers,
 * activities, fragments and view models. newBuilder().setAppModule(...).build() creates an
 * AppComponentImpl. Its 73 provider fields, picked by ids 0 to 72 in its SwitchingProvider, each
 * create their object on the first get() and reuse it afterwards, while its private helper methods
 * build a new object on every call. retainedComponentBuilder() leads to ActivityComponentImpl and
 * then ActivityInjectorImpl, which hands out fragment injectors and ViewModelComponentImpl. Every
 * lower component reads the one AppComponentImpl's provider fields, so databases, preferences and
 * API clients are shared, while trackers, repositories and view models are built new.
 */
package app.di;

import navigation.ManageAccountDestinationHandler;
import account.ManageAccountViewModelKey;

import app.language.LearningLanguageAccessor;
import language.UiLanguageAccessor;

import melvavan.style.HomeActionsController;

import zenverex.ZenveRexViewModelKey;

import analytics.AnalyticsIdProvider;
import analytics.AnalyticsIdProviderFactory;
import analytics.AnalyticsService;
import analytics.AnalyticsServiceFactory;
import analytics.FeedPreferences;
import analytics.AnalyticsStorageFactory;
import analytics.AppAnalyticsTracker;
import analytics.AudioPlayedTracker;
import analytics.ConsentAnalytics;
import analytics.DataUsageAnalytics;
import analytics.DatabaseInvalidTracker;
import analytics.MelvaVanAnalytics;
import analytics.MtResultsAnalytics;
import analytics.OnboardingAnalytics;
import analytics.AnalyticsInteractor;
import analytics.ModalAnalytics;
import analytics.PhotoTranslationAnalytics;
import analytics.StreakAnalytics;
import analytics.SubscriptionAnalyticsTracker;
import analytics.SubscriptionCtaAnalytics;
import analytics.UserAnalytics;
import analytics.LorleLinAnalytics;
import analytics.WordEventTracker;
import analytics.WotdAnalytics;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.SimpleCache;

import apprating.AppRatingRepository;
import apprating.AppRatingViewModelKey;
import apprating.RequestFeedbackViewModelKey;

import appselection.AppSelectionBottomSheetViewModelKey;
import appselection.AppSelectionViewModelKey;
import app.redirect.RedirectBottomSheet;
import appselection.RedirectBottomSheetInjector;

import appstate.AppStateStorageManager;

import app.audio.AudioPlayerAnalytics;

import audiomodal.AudioModalViewModelKey;

import pronunciation.player.AudioPlaybackController;

import auth.ForgotPasswordInjector;
import auth.LoginInjector;
import auth.RegisterInjector;

import app.navigation.dialog.BillingManager;

import browser.BrowserActivityInjector;

import camera.ImageTranslationViewModelKey;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.caltavik.caltavik.App;
import com.caltavik.caltavik.db.dictionary.DictionaryDatabase;
import com.caltavik.caltavik.db.wotd.RalteToCacheDatabase;
import com.caltavik.caltavik.feature.HomeActivity;
import com.caltavik.caltavik.feature.HomeActivityViewModel;
import com.caltavik.caltavik.feature.apprating.AppRatingViewModel;
import com.caltavik.caltavik.feature.apprating.RequestFeedbackViewModel;
import com.caltavik.caltavik.feature.appselection.AppSelectionBottomSheetViewModel;
import com.caltavik.caltavik.feature.appselection.AppSelectionViewModel;
import com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel;
import com.caltavik.caltavik.feature.auth.ForgotPasswordActivity;
import com.caltavik.caltavik.feature.auth.LoginActivity;
import com.caltavik.caltavik.feature.auth.RegisterActivity;
import com.caltavik.caltavik.feature.browser.BrowserActivity;
import com.caltavik.caltavik.feature.camera.LordaVoViewModel;
import com.caltavik.caltavik.feature.grammar.GrammarViewModel;
import com.caltavik.caltavik.feature.home.HomeViewModel;
import com.caltavik.caltavik.feature.learn.LearnViewModel;
import com.caltavik.caltavik.feature.raldanix.help.LearningHelpActivity;
import com.caltavik.caltavik.feature.more.conjugation.ConjugationDrillViewModel;
import com.caltavik.caltavik.feature.more.pronunciation.PronunciationViewModel;
import com.caltavik.caltavik.feature.more.wotd.RalteToViewModel;
import com.caltavik.caltavik.feature.more.writingcoach.WritingCoachViewModel;
import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity;
import com.caltavik.caltavik.feature.onboarding.fragment.OnboardingLanguageSelectionViewModel;
import com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseViewModel;
import com.caltavik.caltavik.feature.premium.PremiumSinglePlanViewModel;
import com.caltavik.caltavik.feature.premium.marketing.PremiumFeatureMarketingViewModel;
import com.caltavik.caltavik.feature.profile.ProfileViewModel;
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel;
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel;
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel;
import com.caltavik.caltavik.feature.settings.SettingsViewModel;
import com.caltavik.caltavik.feature.settings.developermenu.DeveloperMenuPasswordViewModel;
import com.caltavik.caltavik.feature.settings.language.SettingsLanguageActivity;
import com.caltavik.caltavik.feature.settings.language.SettingsLanguageViewModel;
import com.caltavik.caltavik.feature.settings.legal.LegalViewModel;
import com.caltavik.caltavik.feature.settings.manageaccount.ManageAccountViewModel;
import com.caltavik.caltavik.feature.settings.premium.PremiumSettingsViewModel;
import com.caltavik.caltavik.feature.settings.ralteto.RalteToSettingsViewModel;
import com.caltavik.caltavik.feature.streaks.StreaksViewModel;
import com.caltavik.caltavik.feature.vocabulary.VocabViewModel;
import com.caltavik.caltavik.feature.lorlelin.LorleLinViewModel;
import com.caltavik.caltavik.norsabex.NorsaBexViewModel;
import com.caltavik.caltavik.network.api.AuthenticationApi;
import com.caltavik.caltavik.network.api.BillingApi;
import com.caltavik.caltavik.network.api.DictionaryApi;
import com.caltavik.caltavik.network.api.ExampleApi;
import com.caltavik.caltavik.network.api.MelvaVanApi;
import com.caltavik.caltavik.network.api.PhrasesApi;
import com.caltavik.caltavik.network.api.SearchSuggestionsApi;
import com.caltavik.caltavik.network.api.SpellingApi;
import com.caltavik.caltavik.network.api.StreaksApi;
import com.caltavik.caltavik.network.api.TranslationApi;
import com.caltavik.caltavik.network.api.CyroVanApi;
import com.caltavik.caltavik.network.api.RalteToApi;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideAppVersionHeaderInterceptorFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideAuthenticationApiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideBillingApiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideCookiesHandlerFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideErrorInterceptorFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMelvaVanApiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideMoshiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideOkHttpClientFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRetrofitFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSessionInterceptorFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideStreaksApiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideTranslationApiFactory;
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory;
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideExamplesApiFactory;
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePhrasesApiFactory;
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvidePronunciationApiFactory;
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideSpellingApiFactory;
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideCyroVanApiFactory;
import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptor;
import com.caltavik.caltavik.network.interceptor.ErrorInterceptor;
import com.caltavik.caltavik.network.interceptor.SessionInterceptor;
import com.caltavik.caltavik.notification.BootReceiver;
import com.caltavik.caltavik.notification.DateTimeChangedReceiver;
import com.caltavik.caltavik.notification.NotificationReceiver;

import conjugation.ConjugationDrillViewModelKey;
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler;

import search.repository.VerbInfinitiveRepository;

import connectivity.InternetConnectionDetectionController;

import app.cookies.CookieStore;

import app.dao.VerbInfinitiveDao;
import app.dao.EntryOverrideDao;
import app.dao.EnVerbDao;
import app.dao.SearchSuggestionDao;
import app.dao.ConjugationLookup;
import app.dao.VerbLookupDao;

import app.dictionary.di.DatabaseModule;

import traffic.TrafficTracker;

import feature.referencepage.ViewCallbacks;

import app.devmenu.DeveloperMenuFragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import developermenu.DeveloperMenuInjector;
import developermenu.DeveloperMenuPasswordViewModelKey;

import appselection.AppSelectionDialogStateHandler;

import app.settings.DictionaryStorageManager;

import examples.viewmodel.ExamplesRepository;

import norsabex.webview.ExerciseWebViewNavDestinationHandler;
import exercise.LanguageExerciseViewModelKey;

import app.data.tables.RemoteConfigHolder;
import app.data.tables.ResultListener;

import okhttp3.OkHttpClient;

import grammar.GrammarViewModelKey;

import searches.SearchHistory;

import homescreen.HomeScreenScrollStateHandler;
import home.HomeViewModelKey;

import homeactivity.HomeActivityInjector;
import homeactivity.HomeActivityViewModelKey;

import lordavo.LordaVoStorageManager;

import java.util.Map;
import java.util.Set;

import keys.KeysProvider;

import keysetup.KeysProviderModule;

import language.LanguageActivityInjector;
import app.language.LanguagePreferences;
import language.SettingsLanguageViewModelKey;

import learn.LearnViewModelKey;

import learninghelp.LearningHelpInjector;

import legal.LegalViewModelKey;

import logging.FirebaseLoggingHandler;

import search.language.LanguageDetector;
import search.language.PhrasesRepository;

import sylavik.SylaVikViewModelKey;

import marketing.PremiumFeatureMarketingViewModelKey;

import app.menu.MenuStateStore;

import app.storage.DictionaryRepository;

import modules.AppRatingModule;
import modules.AppSelectionDialogModule;
import modules.AudioModule;
import modules.AudioPlaybackModule;
import modules.BuildConfigModule;
import modules.ConnectionModule;
import modules.DateTimeModule;
import modules.LanguageModule;
import modules.LearningLanguageModule;
import modules.LoggingModule;
import modules.MediaCacheModule;
import modules.MediaDatabaseModule;
import modules.MenuStateModule;
import modules.PremiumStateModule;
import modules.ReferenceLanguageModule;
import modules.ReferencePageNavModule;
import modules.ResultListenerModule;
import modules.SearchModule;
import modules.SharedFactoryModule;
import modules.StreaksModule;
import modules.UiLanguageAccessorModule;
import modules.ViewCallbacksModule;
import modules.VoiceTranslationModule;
import modules.VoiceTranslationQueryModule;

import mtstate.SylaVikState;

import notifications.NotificationsPreferences;

import notifications.BootReceiverInjector;
import notifications.DateTimeChangedReceiverInjector;
import notifications.NotificationReceiverInjector;
import notifications.NotificationUtil;

import notificationsetup.NotificationUtilModule;

import onboarding.OnboardingFieldInjector;

import onboarding2.OnboardingAnimationFragment;
import onboarding2.OnboardingLanguageSelectionFragment;
import onboardinglanguage.OnboardingLanguageInjector;
import onboardinglanguage.OnboardingLanguageSelectionViewModelKey;

import onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseFragment;
import onboardingpremium.OnboardingPremiumPurchaseInjector;
import onboardingpremium.OnboardingPremiumPurchaseViewModelKey;

import app.di2.VerbModule;

import app.preferences.AdsGdprPreferences;
import app.preferences.PremiumStatePreferences;
import app.preferences.LorleLinPreferences;

import premium.PremiumStateAccessor;

import cheatsheet.PremiumResourcesFragment;
import premiumresources.PremiumResourcesInjector;

import premiumsettings.PremiumSettingsViewModelKey;

import profile.ProfileViewModelKey;

import streaks2.StreakAuthPrompt;

import pronunciation.PronunciationViewModelKey;
import app.pronunciation.PronunciationWebViewNavDestinationHandler;

import app.rating.AppRatingPreferenceManager;

import searchdialog.SearchDialogHandler;

import app.dictionary.analytics.DictionaryAnalytics;

import spanish.vocabulary.LearningLanguageTracker;

import app.di2.DictionaryModule;
import app.di2.TranslationFactory;



import referencepage.ReferencePageNavQueryHandler;

import referencepage.ReferencePageViewModelKey;

import app.di2.PhraseModule;

import app.sync.LogOutHandler;
import app.sync.UserRefresher;
import app.sync.ReceiptValidator;

import app.sync.MelvaVanLoader;

import retrofit2.Retrofit;

import schedule.TranslationSchedule;

import scheduling.TranslationScheduleModule;

import app.search.ExampleRepository;
import app.search.LocalSearchVerbCheck;
import app.search.ReferencePageDataSource;
import app.search.RemoteSearchDataSource;
import app.search.SearchRepository;
import app.search.WordLookup;

import search.suggestions.SearchSuggestions;
import webview.navigation.WebViewNavigator;

import app.session.UserSession;
import app.session.UserStorageManager;

import settings.SettingsViewModelKey;

import imagecrop.SharedFactory;

import app.premium.modal.PremiumSinglePlanFragment;
import singleplan.PremiumSinglePlanInjector;
import singleplan.PremiumSinglePlanViewModelKey;

import storage.AdsGdprPreferencesModule;
import storage.AppRatingPreferencesModule;
import storage.AppStateStorageModule;
import storage.DictionaryStorageModule;
import storage.LordaVoStateModule;
import storage.SylaVikStateModule;
import storage.NotificationsPreferencesModule;
import storage.PremiumPreferencesModule;
import storage.SearchHistoryPreferencesModule;
import storage.UserStorageModule;

import app.streaks.StreaksManager;

import streaks.GetStreaksUseCase;
import streaks.RepairStreakUseCase;

import streaksscreen.StreaksViewModelKey;

import app.premium.ads.AdsVisibilityViewModel;

import search.suggestions2.LocalSearchSuggestions;
import search.suggestions2.SearchSuggestionsRemoteSource;
import search.suggestions2.SpellingSuggestionsSource;

import translation.TranslationRemoteDataSource;
import translation.TranslationRepository;

import app.cyrovan.VocabListCreateRepository;
import app.cyrovan.VocabListDetailsRepository;
import app.cyrovan.VocabListWordRepository;
import app.cyrovan.CyroVanRepository;
import app.cyrovan.WordTranslationRepository;

import vocabulary.VocabViewModelKey;

import app.voice.LorleLinLanguage;

import lorlelin.LessonProgress;
import lorlelin.LorleLinViewModelKey;

import webview.navigation.GrammarWebViewNavDestinationHandler;
import webview.navigation.LearnWebViewNavDestinationHandler;
import webview.navigation.VocabWebViewNavDestinationHandler;


import ralteto.RalteToFlowSource;
import app.ralteto.data.RalteToRepository;
import ralteto.RalteToSyncFlow;
import ralteto.RalteToSyncer;
import ralteto.RalteToImagePrefetcher;

import app.peldania.data.RalteToDao;

import wotdscreen.RalteToViewModelKey;

import wotdsettings.RalteToSettingsViewModelKey;

import writingcoach.WritingCoachViewModelKey;
import writingcoach.WritingCoachWebViewNavDestinationHandler;

/**
 * Callers see only the static newBuilder(). The component, its builder chain and every provider
 * are private nested classes, so the graph is reachable only through Builder.build() and the
 * AppComponentBase it returns.
 */
public abstract class AppComponent {

  /** Returns a new builder for the component. */
  public static Builder newBuilder() {
    // A new Builder starts with no module set. Calling build() on it before setAppModule() fails
    // the builder requirement check instead of creating a component.
    return new Builder();
  }

  /** A builder for the component. */
  public static final class Builder {
    /**
     * Stays null until setAppModule() stores a non-null module. build() hands this exact object to
     * AppComponentImpl, which keeps it for every later context lookup made by a provider case or
     * helper.
     */
    private ApplicationContextModule appModule;

    /**
     * Private, so newBuilder() is the only way to get a builder.
     */
    private Builder() {}

    /**
     * The module is passed through Preconditions.checkNotNull and cast before being stored. Calling this again
     * replaces the earlier module, and it returns this for chaining.
     */
    public Builder setAppModule(ApplicationContextModule appModule) {
      this.appModule = (ApplicationContextModule) Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * appModule stays null unless setAppModule was called first. It is passed with
     * ApplicationContextModule.class to Preconditions.checkBuilderRequirement before construction.
     * Each build() creates a new AppComponentImpl with a new set of provider fields.
     */
    public AppComponentBase build() {
      // Dagger's Preconditions.checkBuilderRequirement throws IllegalStateException naming
      // ApplicationContextModule when the field is null. A missing module is therefore reported
      // here, not later as a NullPointerException when a provider first asks for the context.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      // Each call returns an independent graph. Two components built from the same builder hold
      // separate provider fields, so each one opens its own databases and creates its own
      // singletons. The builder keeps its module, so repeated build() calls all use the same one.
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Owns the application-wide state: 73 provider fields wrapped in DoubleCheck, the
   * ApplicationContextModule, and helper methods that assemble unscoped objects from those fields.
   * ActivityComponentImpl, ViewModelComponentImpl, ActivityInjectorImpl and FragmentInjectorImpl
   * each keep a reference to one instance and read these private fields directly. Java allows this
   * because all of them are nested in the same outer class.
   */
  private static final class AppComponentImpl extends AppComponentBase {

    /**
     * Id 0, built from the application context. Besides view models and activities,
     * LorleLinPreferences (id 72) reads it, so asking for id 72 first also creates this accessor.
     */
    private Provider uiLanguageAccessorProvider;
    /**
     * Id 1, a plain new HomeActionsController. App, HomeActivity and several view models all
     * receive this one memoized instance.
     */
    private Provider homeActionsControllerProvider;
    /**
     * Id 3, the AnalyticsService that every tracker helper wraps. Because it is memoized, all the
     * per-call trackers built in every component wrap this one object.
     */
    private Provider analyticsServiceProvider;
    /**
     * Id 2. Creating it first builds a WotdAnalytics, which forces id 3 to exist before
     * NotificationUtilModule.provide runs.
     */
    private Provider notificationUtilProvider;
    private Provider notificationsPreferencesProvider;
    /**
     * Id 6. Only the DAO case (id 5) reads it, so the cache database is opened when the first
     * RalteToDao consumer is created.
     */
    private Provider ralteToCacheDatabaseProvider;
    /**
     * Id 5, the RalteToDao shared by the notification receiver, the RalteTo syncers, the flow
     * sources, the loaders and the image prefetcher.
     */
    private Provider ralteToDaoProvider;
    /**
     * Id 8. It is read by the session interceptor, premium state, user session, many repositories
     * and several injectors.
     */
    private Provider userStorageManagerProvider;
    /**
     * Id 9, read as CookieStore. The session interceptor in every OkHttpClient built here reads
     * this same instance, and HomeActivityViewModel also receives it.
     */
    private Provider cookieStoreProvider;
    /**
     * Id 7. Its case calls retrofit(), so the first read builds a dedicated Retrofit and
     * OkHttpClient for this API.
     */
    private Provider ralteToApiProvider;
    /**
     * Id 10, cast to InternetConnectionDetectionController by every reader.
     */
    private Provider connectionControllerProvider;
    private Provider premiumStatePreferencesProvider;
    private Provider userSessionProvider;
    /**
     * Id 11 despite its name: the case returns an AdsVisibilityViewModel, and every reader casts
     * it to that type.
     */
    private Provider subscriptionManagerProvider;
    private Provider streaksApiProvider;
    private Provider streaksManagerProvider;
    /**
     * Id 14, a StreakAuthPrompt. Creating it pulls in the StreaksManager (id 15) and, through
     * that, the streaks API (id 16).
     */
    private Provider streakAuthPromptProvider;
    private Provider grammarNavHandlerProvider;
    private Provider learnNavHandlerProvider;
    private Provider vocabNavHandlerProvider;
    private Provider conjugationNavHandlerProvider;
    private Provider exerciseNavHandlerProvider;
    private Provider writingCoachNavHandlerProvider;
    private Provider pronunciationNavHandlerProvider;
    /**
     * Id 17, whose case returns a WebViewNavigator bundling the seven handlers of ids 18 to 24.
     * Readers cast it to WebViewNavigator.
     */
    private Provider navHandlersProvider;
    private Provider translationScheduleProvider;
    private Provider dictionaryStorageManagerProvider;
    private Provider audioPlayerAnalyticsProvider;
    private Provider analyticsStorageProvider;
    private Provider learningLanguageAccessorProvider;
    private Provider billingManagerProvider;
    private Provider appRatingPreferencesProvider;
    private Provider appRatingRepositoryProvider;
    private Provider appStateStorageManagerProvider;
    /**
     * Id 34, created by DatabaseModule.provideDictionaryRepository. It is read only as a
     * DictionaryRepository and injected into HomeActivity.
     */
    private Provider dictionaryMigratorProvider;
    /**
     * Id 35, a HomeScreenScrollStateHandler shared by HomeActivity and every HomeViewModel.
     */
    private Provider homeComposeStateProvider;
    private Provider searchHistoryPreferencesProvider;
    private Provider viewCallbacksProvider;
    /**
     * Id 38, a SearchDialogHandler. Readers cast it to that type.
     */
    private Provider recentSearchesProvider;
    private Provider menuStateStoreProvider;
    private Provider onboardingAnalyticsProvider;
    private Provider cyroVanApiProvider;
    private Provider resultListenerProvider;
    /**
     * Id 43. It is read by the web view based view models as AppSelectionDialogStateHandler.
     */
    private Provider appSelectionDialogStateHandlerProvider;
    private Provider keysProviderProvider;
    private Provider authenticationApiProvider;
    private Provider billingApiProvider;
    /**
     * Id 47, a plain RemoteConfigHolder. It is read by HomeActivityViewModel, SylaVikViewModel and
     * ReferencePageViewModel.
     */
    private Provider firebaseFlagsProvider;
    private Provider referencePageNavQueryHandlerProvider;
    /**
     * Id 49. The history DAO (54) and the DAOs of ids 58 to 61 and 69 all come from this one
     * database, and HomeActivityViewModel receives the database itself.
     */
    private Provider dictionaryDatabaseProvider;
    /**
     * Id 50, cast to FirebaseLoggingHandler by every reader.
     */
    private Provider loggingHandlerProvider;
    private Provider adsGdprPreferencesProvider;
    private Provider melvaVanApiProvider;
    private Provider searchSuggestionsApiProvider;
    /**
     * Id 54, read as a SearchSuggestionDao by the local search suggestion source.
     */
    private Provider historyDaoProvider;
    private Provider sharedFactoryProvider;
    /**
     * Id 56, read as a LordaVoStorageManager by LordaVoViewModel.
     */
    private Provider lordaVoStateProvider;
    private Provider translationApiProvider;
    /**
     * Ids 58 to 61 all come from the dictionary database of id 49. The comment at case 58 lists
     * the types each is read as.
     */
    private Provider entryDaoProvider;
    private Provider translationDaoProvider;
    private Provider senseDaoProvider;
    private Provider exampleDaoProvider;
    private Provider sylaVikStateProvider;
    /**
     * Id 63, read as LessonProgress by SylaVikViewModel and LorleLinViewModel.
     */
    private Provider lorleLinQueryHandlerProvider;
    /**
     * Id 64, a ManageAccountDestinationHandler shared by every ManageAccountViewModel.
     */
    private Provider manageAccountEventsProvider;
    private Provider exampleApiProvider;
    private Provider phrasesApiProvider;
    private Provider spellingApiProvider;
    /**
     * Id 68, built by providePronunciationApi but read everywhere as a DictionaryApi, including
     * twice inside each RemoteSearchDataSource.
     */
    private Provider pronunciationApiProvider;
    /**
     * Id 69, built by provideWordDao and read as a VerbInfinitiveDao.
     */
    private Provider conjugationDaoProvider;
    private Provider standaloneDatabaseProvider;
    /**
     * Id 70. Its first get() also creates the media database of id 71, which
     * standaloneDatabaseProvider holds.
     */
    private Provider simpleCacheProvider;
    /**
     * Id 72. Building it reads the UI language accessor (id 0) as well as the context.
     */
    private Provider lorleLinPreferencesProvider;
    /**
     * Passed as the back-reference to every SwitchingProvider. It is the same object as this.
     */
    private final AppComponentImpl self = this;
    /**
     * Read through ApplicationContextModule_ProvideContextFactory.provideContext(appModule) by many
     * provider cases and by helpers such as audioPlaybackManager() and lorleLinHandler(), always at
     * call time.
     */
    private final ApplicationContextModule appModule;

    /**
     * Helpers of this kind return a new tracker on every call, but each one wraps the single
     * AnalyticsService from id 3. WotdAnalytics is built this way for NotificationUtil, the
     * notification receiver, HomeActivity and several view models.
     */
    private WotdAnalytics wotdAnalytics() {
      return new WotdAnalytics((AnalyticsService) analyticsServiceProvider.get());
    }

    private WordEventTracker wordEventTracker() {
      return new WordEventTracker((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * Only MelvaVanLoader, built for HomeViewModel, asks for this, once per loader.
     */
    private AnalyticsIdProvider analyticsIdProvider() {
      return AnalyticsIdProviderFactory.provide((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * Built new on each okHttpClient() call, so each client carries its own header interceptor.
     */
    private AppVersionHeaderInterceptor appVersionHeaderInterceptor() {
      return NetworkModule_ProvideAppVersionHeaderInterceptorFactory.provideAppVersionHeaderInterceptor(
          BuildConfigModule.provide());
    }

    private AudioPlayedTracker audioPlayedTracker() {
      return new AudioPlayedTracker((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * Used once by BillingManager (id 30) at creation and again by every LogOutHandler the view
     * model component builds. Each caller gets its own tracker.
     */
    private SubscriptionAnalyticsTracker subscriptionAnalyticsTracker() {
      return new SubscriptionAnalyticsTracker(
          (AnalyticsService) analyticsServiceProvider.get(), DateTimeModule.provide());
    }

    /**
     * Only the dictionary repository case (id 34) calls this, and since that case is memoized, it
     * runs once per component.
     */
    private DatabaseInvalidTracker databaseInvalidTracker() {
      return new DatabaseInvalidTracker((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * The error interceptor gets Moshi from NetworkModule's provideMoshi, the same factory call
     * retrofit() uses for its converter.
     */
    private ErrorInterceptor errorInterceptor() {
      return NetworkModule_ProvideErrorInterceptorFactory.provideErrorInterceptor(
          NetworkModule_ProvideMoshiFactory.provideMoshi());
    }

    /**
     * In this class only referencePageAnalytics() calls this. View models and activities use their
     * own copies of this helper.
     */
    private AnalyticsInteractor pageViewTracker() {
      return new AnalyticsInteractor(
          (AnalyticsService) analyticsServiceProvider.get(),
          (UserStorageManager) userStorageManagerProvider.get());
    }

    /**
     * Reads the examples API (id 65), so the first call also builds that API's Retrofit.
     */
    private ExampleRepository exampleRemoteDataSource() {
      return new ExampleRepository((ExampleApi) exampleApiProvider.get());
    }

    /**
     * Touches three singletons. The history DAO read here (id 54) first opens the dictionary
     * database (id 49) if nothing else has yet.
     */
    private LocalSearchSuggestions localSearchSuggestionsSource() {
      return new LocalSearchSuggestions(
          (SearchHistory) searchHistoryPreferencesProvider.get(),
          (SearchSuggestionDao) historyDaoProvider.get(),
          (FirebaseLoggingHandler) loggingHandlerProvider.get());
    }

    /**
     * Wraps the phrases API (id 66). Only phrasesLoader() calls it, once per
     * ReferencePageViewModel.
     */
    private PhrasesRepository phrasesRemoteDataSource() {
      return new PhrasesRepository((PhrasesApi) phrasesApiProvider.get());
    }

    private SearchSuggestionsRemoteSource remoteSearchSuggestionsSource() {
      return new SearchSuggestionsRemoteSource((SearchSuggestionsApi) searchSuggestionsApiProvider.get());
    }

    /**
     * GetStreaksUseCase and RepairStreakUseCase are built only inside the StreaksManager case (id
     * 15). Each reads the streaks API once, and both get its single instance.
     */
    private GetStreaksUseCase getStreaksUseCase() {
      return new GetStreaksUseCase((StreaksApi) streaksApiProvider.get());
    }

    /**
     * Returns a PhotoTranslationAnalytics. referencePageAnalytics() passes it as the first of its
     * six trackers.
     */
    private PhotoTranslationAnalytics searchAnalytics() {
      return new PhotoTranslationAnalytics((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * Wraps each SwitchingProvider in DoubleCheck.provider, which memoizes: the first get() runs
     * the case and stores the result, and later get() calls return it. No get() runs here, and a
     * case reads other fields only when it runs. The assignment order can therefore change, as
     * long as every field is set before the constructor returns.
     */
    private void initialize(ApplicationContextModule appModuleParam) {
      // The id, not the field's position, selects the case. Below, id 3 is assigned before id 2, 6
      // before 5 and 71 after 70, with no effect on what each field returns.
      uiLanguageAccessorProvider = DoubleCheck.provider(new SwitchingProvider(self, 0));
      homeActionsControllerProvider = DoubleCheck.provider(new SwitchingProvider(self, 1));
      analyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider(self, 3));
      notificationUtilProvider = DoubleCheck.provider(new SwitchingProvider(self, 2));
      notificationsPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 4));
      ralteToCacheDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 6));
      ralteToDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 5));
      userStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 8));
      cookieStoreProvider = DoubleCheck.provider(new SwitchingProvider(self, 9));
      ralteToApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 7));
      connectionControllerProvider = DoubleCheck.provider(new SwitchingProvider(self, 10));
      premiumStatePreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 12));
      userSessionProvider = DoubleCheck.provider(new SwitchingProvider(self, 13));
      subscriptionManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 11));
      streaksApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 16));
      streaksManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 15));
      streakAuthPromptProvider = DoubleCheck.provider(new SwitchingProvider(self, 14));
      grammarNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 18));
      learnNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 19));
      vocabNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 20));
      conjugationNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 21));
      exerciseNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 22));
      writingCoachNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 23));
      pronunciationNavHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 24));
      navHandlersProvider = DoubleCheck.provider(new SwitchingProvider(self, 17));
      translationScheduleProvider = DoubleCheck.provider(new SwitchingProvider(self, 25));
      dictionaryStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 26));
      audioPlayerAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(self, 27));
      analyticsStorageProvider = DoubleCheck.provider(new SwitchingProvider(self, 28));
      learningLanguageAccessorProvider = DoubleCheck.provider(new SwitchingProvider(self, 29));
      billingManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 30));
      appRatingPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 32));
      appRatingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 31));
      appStateStorageManagerProvider = DoubleCheck.provider(new SwitchingProvider(self, 33));
      dictionaryMigratorProvider = DoubleCheck.provider(new SwitchingProvider(self, 34));
      homeComposeStateProvider = DoubleCheck.provider(new SwitchingProvider(self, 35));
      searchHistoryPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 36));
      viewCallbacksProvider = DoubleCheck.provider(new SwitchingProvider(self, 37));
      recentSearchesProvider = DoubleCheck.provider(new SwitchingProvider(self, 38));
      menuStateStoreProvider = DoubleCheck.provider(new SwitchingProvider(self, 39));
      onboardingAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(self, 40));
      cyroVanApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 41));
      resultListenerProvider = DoubleCheck.provider(new SwitchingProvider(self, 42));
      appSelectionDialogStateHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 43));
      keysProviderProvider = DoubleCheck.provider(new SwitchingProvider(self, 44));
      authenticationApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 45));
      billingApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 46));
      firebaseFlagsProvider = DoubleCheck.provider(new SwitchingProvider(self, 47));
      referencePageNavQueryHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 48));
      dictionaryDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 49));
      loggingHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 50));
      adsGdprPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 51));
      melvaVanApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 52));
      searchSuggestionsApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 53));
      historyDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 54));
      sharedFactoryProvider = DoubleCheck.provider(new SwitchingProvider(self, 55));
      lordaVoStateProvider = DoubleCheck.provider(new SwitchingProvider(self, 56));
      translationApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 57));
      entryDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 58));
      translationDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 59));
      senseDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 60));
      exampleDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 61));
      sylaVikStateProvider = DoubleCheck.provider(new SwitchingProvider(self, 62));
      lorleLinQueryHandlerProvider = DoubleCheck.provider(new SwitchingProvider(self, 63));
      manageAccountEventsProvider = DoubleCheck.provider(new SwitchingProvider(self, 64));
      exampleApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 65));
      phrasesApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 66));
      spellingApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 67));
      pronunciationApiProvider = DoubleCheck.provider(new SwitchingProvider(self, 68));
      conjugationDaoProvider = DoubleCheck.provider(new SwitchingProvider(self, 69));
      standaloneDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(self, 71));
      simpleCacheProvider = DoubleCheck.provider(new SwitchingProvider(self, 70));
      lorleLinPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(self, 72));
    }

    /**
     * Reading these two providers is what first creates the UI language accessor and the
     * HomeActionsController, if nothing else has asked for them yet.
     */
    private App injectAppMembers(App app) {
      AppInjector.injectUiLanguageAccessor(app, (UiLanguageAccessor) uiLanguageAccessorProvider.get());
      AppInjector.injectHomeActionsController(app, (HomeActionsController) homeActionsControllerProvider.get());
      AppInjector.injectBuildConfig(app, BuildConfigModule.provide());
      return app;
    }

    /**
     * The first injection creates the NotificationUtil, and with it a WotdAnalytics and the
     * AnalyticsService that wraps.
     */
    private BootReceiver injectBootReceiverMembers(BootReceiver receiver) {
      BootReceiverInjector.injectNotificationUtil(receiver, (NotificationUtil) notificationUtilProvider.get());
      BootReceiverInjector.injectNotificationsPreferences(
          receiver, (NotificationsPreferences) notificationsPreferencesProvider.get());
      return receiver;
    }

    /**
     * ralteToRepository() and ralteToSyncer() build new objects for each receiver
     * injected. Only the connection controller comes from a provider field.
     */
    private DateTimeChangedReceiver injectDateTimeChangedReceiverMembers(DateTimeChangedReceiver receiver) {
      DateTimeChangedReceiverInjector.injectRalteToRepository(receiver, ralteToRepository());
      DateTimeChangedReceiverInjector.injectRalteToSyncer(receiver, ralteToSyncer());
      DateTimeChangedReceiverInjector.injectConnectionController(
          receiver, (InternetConnectionDetectionController) connectionControllerProvider.get());
      return receiver;
    }

    private NotificationReceiver injectNotificationReceiverMembers(NotificationReceiver receiver) {
      // The DAO provider (id 5) opens the cache database (id 6) on its first call.
      NotificationReceiverInjector.injectRalteToDao(receiver, (RalteToDao) ralteToDaoProvider.get());
      NotificationReceiverInjector.injectDateTime(receiver, DateTimeModule.provide());
      NotificationReceiverInjector.injectWotdAnalytics(receiver, wotdAnalytics());
      return receiver;
    }

    /**
     * Each call makes three new interceptors. The session interceptor reads the shared user
     * storage (id 8) and cookie store (id 9), so separate clients still see one session state.
     */
    private OkHttpClient okHttpClient() {
      return NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(
          errorInterceptor(), sessionInterceptor(), appVersionHeaderInterceptor(), BuildConfigModule.provide());
    }

    /**
     * Returns a RalteToImagePrefetcher over the shared DAO. HomeViewModel and each
     * DateTimeChangedReceiver injection get a new one.
     */
    private RalteToImagePrefetcher ralteToSyncer() {
      return new RalteToImagePrefetcher((RalteToDao) ralteToDaoProvider.get(), DateTimeModule.provide());
    }

    private SubscriptionCtaAnalytics subscriptionCtaAnalytics() {
      return new SubscriptionCtaAnalytics((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * This is not a provider field: PremiumStateModule.provide runs on every call. For example,
     * AdsVisibilityViewModel (id 11) triggers it once, and UserSession (id 13), which
     * AdsVisibilityViewModel also reads, triggers it again. Both calls read the premium state
     * preferences (id 12) and user storage manager (id 8) fields.
     */
    private PremiumStateAccessor premiumState() {
      return PremiumStateModule.provide(
          (PremiumStatePreferences) premiumStatePreferencesProvider.get(),
          (UserStorageManager) userStorageManagerProvider.get());
    }

    /**
     * Calls ApplicationContextModule_ProvideContextFactory.provideContext(appModule) and builds a
     * new AudioPlayedTracker on each call. It reads the logging handler and media cache (id 70)
     * through their fields.
     */
    private AudioPlaybackController audioPlaybackManager() {
      return AudioPlaybackModule.provide(
          ApplicationContextModule_ProvideContextFactory.provideContext(appModule),
          audioPlayedTracker(),
          (FirebaseLoggingHandler) loggingHandlerProvider.get(),
          (SimpleCache) simpleCacheProvider.get());
    }

    /**
     * Builds six new trackers per call and passes them to TranslationFactory.createTranslator,
     * whose result is used as DictionaryAnalytics. Only ReferencePageViewModel (view model id 23)
     * asks for it, so each such view model owns its own set.
     */
    private DictionaryAnalytics referencePageAnalytics() {
      return TranslationFactory.createTranslator(
          searchAnalytics(),
          lorleLinAnalytics(),
          wotdAnalytics(),
          wordEventTracker(),
          subscriptionCtaAnalytics(),
          pageViewTracker());
    }

    /**
     * Each call builds a new ExampleRepository and passes it, with the shared connection
     * controller, to DictionaryModule.createDictionary.
     */
    private ExamplesRepository examplesLoader() {
      return DictionaryModule.createDictionary(
          exampleRemoteDataSource(), (InternetConnectionDetectionController) connectionControllerProvider.get());
    }

    /**
     * The return type is fully qualified because search.language.PhrasesRepository is imported
     * under the same simple name. This phrases2 type comes from VerbModule.createVerbs over a new
     * remote source.
     */
    private app.phrases2.PhrasesRepository phrasesLoader() {
      return VerbModule.createVerbs(phrasesRemoteDataSource());
    }

    /**
     * PhraseModule.createPhrases returns a RalteToRepository built on the shared DAO.
     * ReferencePageViewModel is the only caller.
     */
    private RalteToRepository ralteToLoader() {
      return PhraseModule.createPhrases(
          (RalteToDao) ralteToDaoProvider.get(), DateTimeModule.provide());
    }

    private RepairStreakUseCase repairStreakUseCase() {
      return new RepairStreakUseCase((StreaksApi) streaksApiProvider.get(), DateTimeModule.provide());
    }

    /**
     * Not memoized. Each API case (ids 7, 16, 41, 45, 46, 52, 53, 57 and 65 to 68) calls it once,
     * on its first get(). Those twelve APIs therefore each get their own Retrofit and
     * OkHttpClient, whose interceptors share the session singletons.
     */
    private Retrofit retrofit() {
      return NetworkModule_ProvideRetrofitFactory.provideRetrofit(
          okHttpClient(), NetworkModule_ProvideMoshiFactory.provideMoshi());
    }

    /**
     * This comes from SearchModule.provide, not from a provider field. Each call builds new remote
     * and local suggestion sources. HomeViewModel, LordaVoViewModel,
     * SylaVikViewModel and ReferencePageViewModel each get their own.
     */
    private SearchSuggestions webViewNavigator() {
      return SearchModule.provide(
          remoteSearchSuggestionsSource(),
          localSearchSuggestionsSource(),
          (SearchHistory) searchHistoryPreferencesProvider.get(),
          (FirebaseLoggingHandler) loggingHandlerProvider.get());
    }

    /**
     * Reads user storage (id 8) and cookies (id 9), both memoized, so every interceptor built here
     * works on the same two objects.
     */
    private SessionInterceptor sessionInterceptor() {
      return NetworkModule_ProvideSessionInterceptorFactory.provideSessionInterceptor(
          (UserStorageManager) userStorageManagerProvider.get(), (CookieStore) cookieStoreProvider.get());
    }

    /**
     * LanguageModule.provide wraps a new app.sync.RalteToSyncer, which itself wraps a new
     * RalteToSyncer. Each call therefore yields a new three-object chain.
     */
    private LanguagePreferences languageSelectionHandler() {
      return LanguageModule.provide(languageRepository());
    }

    /**
     * Builds a new RalteToRepository each call. Ids 2, 3, 16 and 25 in the view model switch
     * reach this through languageSelectionHandler(), so each of those view models gets its own
     * chain.
     */
    private app.sync.RalteToSyncer languageRepository() {
      // Written fully qualified because ralteto.RalteToSyncer is imported under the same simple
      // name. The inner object passed here is the ralteto type returned by ralteToRepository().
      return new app.sync.RalteToSyncer(ralteToRepository(), (UserStorageManager) userStorageManagerProvider.get());
    }

    /**
     * Builds a LorleLinLanguage from the context and the preferences of id 72, reading the app
     * module at call time. LorleLinViewModel is the only caller.
     */
    private LorleLinLanguage lorleLinHandler() {
      return VoiceTranslationModule.provide(
          ApplicationContextModule_ProvideContextFactory.provideContext(appModule), (LorleLinPreferences) lorleLinPreferencesProvider.get());
    }

    /**
     * Built new on each call over the learning language accessor (id 29). ReferencePageViewModel
     * receives one directly and another inside its ReferencePageDataSource.
     */
    private LearningLanguageTracker referenceLanguageProvider() {
      return ReferenceLanguageModule.provide((LearningLanguageAccessor) learningLanguageAccessorProvider.get());
    }

    /**
     * Each call builds a new repository. HomeViewModel (id 9) receives one directly and a second
     * inside ralteToSyncFlow(). The two are distinct objects over the same DAO, API and user
     * storage provider fields. languageRepository() and the DateTimeChangedReceiver injection
     * build further ones.
     */
    private RalteToSyncer ralteToRepository() {
      return new RalteToSyncer(
          (RalteToDao) ralteToDaoProvider.get(),
          (RalteToApi) ralteToApiProvider.get(),
          (UserStorageManager) userStorageManagerProvider.get(),
          DateTimeModule.provide());
    }

    private LorleLinAnalytics lorleLinAnalytics() {
      return new LorleLinAnalytics((AnalyticsService) analyticsServiceProvider.get());
    }

    /**
     * Each inject override delegates to a members method and discards its returned instance. The
     * fields are set on the object passed in.
     */
    @Override
    public void injectDateTimeChangedReceiver(DateTimeChangedReceiver receiver) {
      injectDateTimeChangedReceiverMembers(receiver);
    }

    @Override
    public void injectNotificationReceiver(NotificationReceiver receiver) {
      injectNotificationReceiverMembers(receiver);
    }

    @Override
    public void injectApp(App app) {
      injectAppMembers(app);
    }

    @Override
    public Set d() {
      // Returns an empty ImmutableSet, so this component contributes no entries through d().
      return ImmutableSet.of();
    }

    @Override
    public void injectBootReceiver(BootReceiver receiver) {
      injectBootReceiverMembers(receiver);
    }

    /**
     * Each call returns a new ServiceBuilder tied to this component. The caller must set a
     * SavedStateHandleHolder on it before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ServiceBuilder(self);
    }

    /**
     * The module is stored before initialize() runs, though providers read it only when a case
     * executes, after construction.
     */
    private AppComponentImpl(ApplicationContextModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);
    }

    /** Creates the singleton binding selected by its id. */
    private static final class SwitchingProvider implements Provider {
      /**
       * Lets a case read other provider fields and call helper methods, and such reads are what
       * create dependencies first. For example, id 14 reads id 15, which calls getStreaksUseCase()
       * and repairStreakUseCase(); both read id 16, whose case calls retrofit().
       */
      private final AppComponentImpl appComponentImpl;
      /**
       * Fixed at construction. Values 0 to 72 select a case.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Runs once per field because of the DoubleCheck wrapping. Which other objects a case
        // creates depends on which of its dependencies already exist.
        switch (id) {
          case 0:
            return UiLanguageAccessorModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 1:
            return new HomeActionsController();
          case 2:
            // Needs a new WotdAnalytics, so the AnalyticsService (id 3) is created first if it
            // does not exist yet.
            return NotificationUtilModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), appComponentImpl.wotdAnalytics());
          case 3:
            return AnalyticsServiceFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 4:
            return NotificationsPreferencesModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 5:
            // Reads the cache database field, so the database (id 6) is built before its DAO.
            return DatabaseModule.INSTANCE.provideRalteToDao(
                (RalteToCacheDatabase) appComponentImpl.ralteToCacheDatabaseProvider.get());
          case 6:
            return DatabaseModule.INSTANCE.provideRalteToCacheDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 7:
            return NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(appComponentImpl.retrofit());
          case 8:
            return UserStorageModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 9:
            return NetworkModule_ProvideCookiesHandlerFactory.provideCookiesHandler();
          case 10:
            return ConnectionModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 11:
            // Memoized, so HomeActivity, every LogOutHandler and the SylaVik and ReferencePage
            // view models all hold this one AdsVisibilityViewModel.
            return new AdsVisibilityViewModel(
                (PremiumStatePreferences) appComponentImpl.premiumStatePreferencesProvider.get(),
                appComponentImpl.premiumState(),
                (UserSession) appComponentImpl.userSessionProvider.get());
          case 12:
            return PremiumPreferencesModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 13:
            return new UserSession(
                (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(), appComponentImpl.premiumState());
          case 14:
            return new StreakAuthPrompt((StreaksManager) appComponentImpl.streaksManagerProvider.get());
          case 15:
            // Both use cases are new here, but they read the one streaks API (id 16).
            // DateTimeModule.provide() is passed as the first argument.
            return StreaksModule.provide(
                DateTimeModule.provide(), appComponentImpl.getStreaksUseCase(), appComponentImpl.repairStreakUseCase());
          case 16:
            return NetworkModule_ProvideStreaksApiFactory.provideStreaksApi(appComponentImpl.retrofit());
          case 17:
            // The seven handlers come from their own memoized fields. The navigator and the
            // Grammar, Learn, Vocab, ConjugationDrill, NorsaBex, WritingCoach and Pronunciation
            // view models therefore hold the same handler objects.
            return new WebViewNavigator(
                (GrammarWebViewNavDestinationHandler) appComponentImpl.grammarNavHandlerProvider.get(),
                (LearnWebViewNavDestinationHandler) appComponentImpl.learnNavHandlerProvider.get(),
                (VocabWebViewNavDestinationHandler) appComponentImpl.vocabNavHandlerProvider.get(),
                (ConjugationDrillWebViewNavDestinationHandler) appComponentImpl.conjugationNavHandlerProvider.get(),
                (ExerciseWebViewNavDestinationHandler) appComponentImpl.exerciseNavHandlerProvider.get(),
                (WritingCoachWebViewNavDestinationHandler) appComponentImpl.writingCoachNavHandlerProvider.get(),
                (PronunciationWebViewNavDestinationHandler) appComponentImpl.pronunciationNavHandlerProvider.get());
          case 18:
            return new GrammarWebViewNavDestinationHandler();
          case 19:
            return new LearnWebViewNavDestinationHandler();
          case 20:
            return new VocabWebViewNavDestinationHandler();
          case 21:
            return new ConjugationDrillWebViewNavDestinationHandler();
          case 22:
            return new ExerciseWebViewNavDestinationHandler();
          case 23:
            return new WritingCoachWebViewNavDestinationHandler();
          case 24:
            return new PronunciationWebViewNavDestinationHandler();
          case 25:
            return TranslationScheduleModule.provide();
          case 26:
            return DictionaryStorageModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), DateTimeModule.provide());
          case 27:
            // The AudioPlayedTracker here is separate from the one audioPlaybackManager() builds
            // for each ReferencePageViewModel. Both wrap the shared AnalyticsService.
            return AudioModule.provide(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), BuildConfigModule.provide(), appComponentImpl.audioPlayedTracker());
          case 28:
            return AnalyticsStorageFactory.provide(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), NetworkModule_ProvideMoshiFactory.provideMoshi());
          case 29:
            return LearningLanguageModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), BuildConfigModule.provide());
          case 30:
            // Built once, with its own SubscriptionAnalyticsTracker. HomeActivity,
            // OnboardingContainerActivity, PremiumSinglePlanFragment and
            // PremiumFeatureMarketingViewModel share this manager.
            return new BillingManager(appComponentImpl.subscriptionAnalyticsTracker());
          case 31:
            return AppRatingModule.provide((AppRatingPreferenceManager) appComponentImpl.appRatingPreferencesProvider.get());
          case 32:
            return AppRatingPreferencesModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 33:
            return AppStateStorageModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 34:
            // Reads the app state storage (id 33), so that object is created first. The
            // DatabaseInvalidTracker is new and is kept only by this one repository.
            return DatabaseModule.INSTANCE.provideDictionaryRepository(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                BuildConfigModule.provide(),
                appComponentImpl.databaseInvalidTracker(),
                (AppStateStorageManager) appComponentImpl.appStateStorageManagerProvider.get());
          case 35:
            return new HomeScreenScrollStateHandler();
          case 36:
            return SearchHistoryPreferencesModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 37:
            return ViewCallbacksModule.provide();
          case 38:
            return new SearchDialogHandler();
          case 39:
            return MenuStateModule.provide();
          case 40:
            return new OnboardingAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
          case 41:
            return ReferencePageApiModule_ProvideCyroVanApiFactory.provideCyroVanApi(appComponentImpl.retrofit());
          case 42:
            // Ids 42 and 43 both read the learning language accessor (id 29), creating it first if
            // needed.
            return ResultListenerModule.provide(
                (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
          case 43:
            return AppSelectionDialogModule.provide(
                (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get(),
                BuildConfigModule.provide());
          case 44:
            return KeysProviderModule.provide();
          case 45:
            return NetworkModule_ProvideAuthenticationApiFactory.provideAuthenticationApi(appComponentImpl.retrofit());
          case 46:
            return NetworkModule_ProvideBillingApiFactory.provideBillingApi(appComponentImpl.retrofit());
          case 47:
            return new RemoteConfigHolder();
          case 48:
            return ReferencePageNavModule.provide();
          case 49:
            // The single dictionary database per component. DAO cases 54, 58 to 61 and 69 read
            // this field.
            return DatabaseModule.INSTANCE.provideDictionaryDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), BuildConfigModule.provide());
          case 50:
            return LoggingModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 51:
            return AdsGdprPreferencesModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 52:
            return NetworkModule_ProvideMelvaVanApiFactory.provideMelvaVanApi(appComponentImpl.retrofit());
          case 53:
            return NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(
                appComponentImpl.retrofit());
          case 54:
            return DatabaseModule.INSTANCE.provideHistoryDao((DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get());
          case 55:
            return SharedFactoryModule.provide();
          case 56:
            return LordaVoStateModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 57:
            return NetworkModule_ProvideTranslationApiFactory.provideTranslationApi(appComponentImpl.retrofit());
          // Trace these DAOs by their casts. Id 58 (provideIndexDao) is read as EntryOverrideDao,
          // 59 (provideListDao) as VerbLookupDao, 60 (provideFavoritesDao) as ConjugationLookup
          // and 61 (provideEntryDao) as EnVerbDao.
          case 58:
            return DatabaseModule.INSTANCE.provideIndexDao((DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get());
          case 59:
            return DatabaseModule.INSTANCE.provideListDao((DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get());
          case 60:
            return DatabaseModule.INSTANCE.provideFavoritesDao((DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get());
          case 61:
            return DatabaseModule.INSTANCE.provideEntryDao((DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get());
          case 62:
            return SylaVikStateModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 63:
            return VoiceTranslationQueryModule.provide();
          case 64:
            return new ManageAccountDestinationHandler();
          case 65:
            return ReferencePageApiModule_ProvideExamplesApiFactory.provideExamplesApi(appComponentImpl.retrofit());
          case 66:
            return ReferencePageApiModule_ProvidePhrasesApiFactory.providePhrasesApi(appComponentImpl.retrofit());
          case 67:
            return ReferencePageApiModule_ProvideSpellingApiFactory.provideSpellingApi(appComponentImpl.retrofit());
          case 68:
            return ReferencePageApiModule_ProvidePronunciationApiFactory.providePronunciationApi(
                appComponentImpl.retrofit());
          case 69:
            return DatabaseModule.INSTANCE.provideWordDao((DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get());
          case 70:
            // Reads id 71 first. Because this is memoized, every AudioPlaybackController built by
            // audioPlaybackManager() gets the same SimpleCache.
            return MediaCacheModule.provide(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                (StandaloneDatabaseProvider) appComponentImpl.standaloneDatabaseProvider.get());
          case 71:
            return MediaDatabaseModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
          case 72:
            // Reads the UI language accessor (id 0) in addition to the context.
            return new LorleLinPreferences(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get());
          default:
            // An id reaches here only if a field is created with an id that has no case.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Built by ServiceBuilder from a SavedStateHandleHolder and reached through
   * AppComponentImpl.retainedComponentBuilder(). It owns one provider (id 0) and hands out
   * ActivityBuilders. Each ActivityInjectorImpl, and through it
   * each view model component, refers back to this instance.
   */
  private static final class ActivityComponentImpl extends ServiceComponent {

    /**
     * Assigned once in initialize() and read only by getActivityRetainedLifecycle().
     */
    private Provider activityRetainedLifecycleProvider;
    /**
     * Passed to each ActivityBuilder, so every activity injector built from it links back to this
     * retained component.
     */
    private final ActivityComponentImpl selfRef = this;
    /**
     * The app component is shared by every retained component, so singletons outlive any one
     * activity.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Wraps the single SwitchingProvider in DoubleCheck, so repeated
     * getActivityRetainedLifecycle() calls return one instance.
     */
    private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
      activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider(appComponentImpl, selfRef, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder. The caller must supply an Activity before build().
      return new ActivityBuilder(appComponentImpl, selfRef);
    }

    /**
     * Returns the id 0 provider's value cast to ActivityRetainedLifecycle.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }

    /**
     * Keeps the app component before initialize(), so the provider can be handed both references.
     */
    private ActivityComponentImpl(AppComponentImpl appComponentImpl, SavedStateHandleHolder savedStateHandleHolder) {
      this.appComponentImpl = appComponentImpl;
      initialize(savedStateHandleHolder);
    }

    /** Provides the retained lifecycle; id 0 is the only binding. */
    private static final class SwitchingProvider implements Provider {
      private final AppComponentImpl appComponentImpl;
      private final ActivityComponentImpl activityComponentImpl;
      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Guards the single case. An unknown id ends in AssertionError rather than a returned
        // null.
        if (id != 0) {
          throw new AssertionError(id);
        }
        // The factory takes no arguments. The DoubleCheck wrapper around this provider keeps one
        // lifecycle per retained component.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * One instance is built per ViewModelBuilderImpl.build() and carries the SavedStateHandle and
   * ViewModelLifecycle given to that builder. Its providers are not memoized, and its helper
   * methods build repositories and trackers anew on each call, drawing shared singletons from
   * appComponentImpl.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {

    /**
     * Ids 0 to 32. a() maps each view model's fully qualified class name to the matching field.
     */
    private Provider zenveRexViewModelProvider;
    private Provider appRatingViewModelProvider;
    private Provider appSelectionBottomSheetViewModelProvider;
    private Provider appSelectionViewModelProvider;
    private Provider audioModalViewModelProvider;
    private Provider conjugationDrillViewModelProvider;
    private Provider developerMenuPasswordViewModelProvider;
    private Provider grammarViewModelProvider;
    private Provider homeActivityViewModelProvider;
    private Provider homeViewModelProvider;
    private Provider lordaVoViewModelProvider;
    private Provider norsaBexViewModelProvider;
    private Provider learnViewModelProvider;
    private Provider legalViewModelProvider;
    private Provider sylaVikViewModelProvider;
    private Provider manageAccountViewModelProvider;
    private Provider onboardingLanguageSelectionViewModelProvider;
    private Provider onboardingPremiumPurchaseViewModelProvider;
    private Provider premiumFeatureMarketingViewModelProvider;
    private Provider premiumSettingsViewModelProvider;
    private Provider premiumSinglePlanViewModelProvider;
    private Provider profileViewModelProvider;
    private Provider pronunciationViewModelProvider;
    private Provider referencePageViewModelProvider;
    private Provider requestFeedbackViewModelProvider;
    private Provider settingsLanguageViewModelProvider;
    private Provider settingsViewModelProvider;
    private Provider streaksViewModelProvider;
    private Provider vocabViewModelProvider;
    private Provider lorleLinViewModelProvider;
    private Provider ralteToSettingsViewModelProvider;
    private Provider ralteToViewModelProvider;
    private Provider writingCoachViewModelProvider;
    /**
     * Passed to every SwitchingProvider, so cases can call this component's helpers and read
     * savedStateHandle.
     */
    private final ViewModelComponentImpl selfRef = this;
    /**
     * Source of every singleton the view models receive. Casts at each read give the type the view
     * model expects.
     */
    private final AppComponentImpl appComponentImpl;
    private final ActivityComponentImpl activityComponent;
    /**
     * Passed only to SylaVikViewModel (id 14) and ReferencePageViewModel (id 23).
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * These helpers mirror some in AppComponentImpl and ActivityInjectorImpl: each call wraps the
     * shared AnalyticsService in a new tracker.
     */
    private WordEventTracker wordEventTracker() {
      return new WordEventTracker((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    /**
     * The vocab list repositories share one shape: a new wrapper over the CyroVan API (id 41) and
     * the learning language accessor (id 29), both memoized.
     */
    private VocabListWordRepository vocabListWordRepository() {
      return new VocabListWordRepository(
          (CyroVanApi) appComponentImpl.cyroVanApiProvider.get(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
    }

    private ConsentAnalytics consentAnalytics() {
      return new ConsentAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    private VocabListCreateRepository vocabListCreateRepository() {
      return new VocabListCreateRepository(
          (CyroVanApi) appComponentImpl.cyroVanApiProvider.get(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
    }

    /**
     * Fully qualified because search.language.LanguageDetector is imported under the same simple
     * name. This one wraps the API of id 68, read as DictionaryApi.
     */
    private app.search.LanguageDetector dictionaryApiDataSource() {
      return new app.search.LanguageDetector((DictionaryApi) appComponentImpl.pronunciationApiProvider.get());
    }

    private AnalyticsInteractor pageViewTracker() {
      return new AnalyticsInteractor(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(),
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get());
    }

    /**
     * Builds a search.repository.SearchRepository, a different class from the imported
     * app.search.SearchRepository. It uses a new VerbInfinitiveRepository and the DAOs of ids 60
     * and 59.
     */
    private search.repository.SearchRepository conjugationRepository() {
      return new search.repository.SearchRepository(
          verbInfinitiveRepository(),
          (ConjugationLookup) appComponentImpl.senseDaoProvider.get(),
          (VerbLookupDao) appComponentImpl.translationDaoProvider.get());
    }

    /**
     * Each call builds a new SearchRepository inside the detector. SylaVikViewModel and
     * ReferencePageViewModel each ask for one.
     */
    private LanguageDetector languageDetector() {
      return new LanguageDetector(searchRepository());
    }

    private VerbInfinitiveRepository verbInfinitiveRepository() {
      return new VerbInfinitiveRepository((VerbInfinitiveDao) appComponentImpl.conjugationDaoProvider.get());
    }

    /**
     * Also wraps a new SearchRepository. Its only caller is referencePageDataSource().
     */
    private LocalSearchVerbCheck localSearchVerbCheck() {
      return new LocalSearchVerbCheck(searchRepository());
    }

    /**
     * Builds a new MelvaVanLoader, with a new analytics id provider and a new
     * PremiumStateAccessor, on each call. Only HomeViewModel uses it.
     */
    private MelvaVanLoader melvaVanRepository() {
      return new MelvaVanLoader(
          (MelvaVanApi) appComponentImpl.melvaVanApiProvider.get(),
          (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
          DateTimeModule.provide(),
          appComponentImpl.analyticsIdProvider(),
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
          appComponentImpl.premiumState());
    }

    /**
     * Built new on each call over the shared DAO. Only RalteToViewModel uses it.
     */
    private RalteToFlowSource ralteToFlowSource() {
      return new RalteToFlowSource(
          (RalteToDao) appComponentImpl.ralteToDaoProvider.get(), DateTimeModule.provide());
    }

    /**
     * Each call builds a new repository. ReferencePageViewModel (id 23) ends up with three, in
     * referencePageDataSource(), in its localSearchVerbCheck() and in languageDetector().
     * SylaVikViewModel (id 14) gets two, via languageDetector() and
     * translationRepository(). All of them share the same DAO and logging provider fields.
     */
    private SearchRepository searchRepository() {
      return new SearchRepository(
          (EntryOverrideDao) appComponentImpl.entryDaoProvider.get(),
          (VerbLookupDao) appComponentImpl.translationDaoProvider.get(),
          (ConjugationLookup) appComponentImpl.senseDaoProvider.get(),
          (EnVerbDao) appComponentImpl.exampleDaoProvider.get(),
          (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get());
    }

    /**
     * Reads the API of id 57 as TranslationApi. SylaVikViewModel and LorleLinViewModel each get
     * their own source.
     */
    private TranslationRemoteDataSource translationRemoteDataSource() {
      return new TranslationRemoteDataSource((TranslationApi) appComponentImpl.translationApiProvider.get());
    }

    /**
     * Wraps the DAO of id 59. Only ReferencePageViewModel receives it.
     */
    private WordLookup wordLookup() {
      return new WordLookup((VerbLookupDao) appComponentImpl.translationDaoProvider.get());
    }

    /**
     * Each call builds two SearchRepository objects (one direct, one inside LocalSearchVerbCheck),
     * a spelling source, a remote source with its own LanguageDetector, a conjugation repository
     * with its own VerbInfinitiveRepository, and a LearningLanguageTracker. Only the values read
     * from provider fields are shared with other callers.
     */
    private ReferencePageDataSource referencePageDataSource() {
      return new ReferencePageDataSource(
          searchRepository(),
          spellingSuggestionsSource(),
          remoteSearchDataSource(),
          conjugationRepository(),
          localSearchVerbCheck(),
          (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
          appComponentImpl.referenceLanguageProvider(),
          (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get());
    }

    /**
     * The API of id 68 is read twice, directly and inside dictionaryApiDataSource(), and both
     * reads return the same memoized instance. Moshi comes from the same provideMoshi call the
     * network helpers use.
     */
    private RemoteSearchDataSource remoteSearchDataSource() {
      return new RemoteSearchDataSource(
          (DictionaryApi) appComponentImpl.pronunciationApiProvider.get(),
          (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
          dictionaryApiDataSource(),
          (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get(),
          NetworkModule_ProvideMoshiFactory.provideMoshi());
    }

    private SpellingSuggestionsSource spellingSuggestionsSource() {
      return new SpellingSuggestionsSource((SpellingApi) appComponentImpl.spellingApiProvider.get());
    }

    private CyroVanRepository cyroVanRepository() {
      return new CyroVanRepository(
          (CyroVanApi) appComponentImpl.cyroVanApiProvider.get(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get(),
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get());
    }

    private VocabListDetailsRepository vocabListDetailsRepository() {
      return new VocabListDetailsRepository(
          (CyroVanApi) appComponentImpl.cyroVanApiProvider.get(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
    }

    /**
     * Wraps a new SearchRepository. SylaVikViewModel is the only caller.
     */
    private TranslationRepository translationRepository() {
      return new TranslationRepository(searchRepository());
    }

    /**
     * Combines the shared DAO with a new RalteToSyncer from appComponentImpl.ralteToRepository().
     * HomeViewModel and SylaVikViewModel each get their own flow.
     */
    private RalteToSyncFlow ralteToSyncFlow() {
      return new RalteToSyncFlow(
          (RalteToDao) appComponentImpl.ralteToDaoProvider.get(),
          DateTimeModule.provide(),
          appComponentImpl.ralteToRepository());
    }

    private WordTranslationRepository wordTranslationRepository() {
      return new WordTranslationRepository(
          (CyroVanApi) appComponentImpl.cyroVanApiProvider.get(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
    }

    /**
     * Reads the analytics storage (id 28) as FeedPreferences, creating it from the context and
     * Moshi on first use.
     */
    private MelvaVanAnalytics melvaVanAnalytics() {
      return new MelvaVanAnalytics(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(),
          (FeedPreferences) appComponentImpl.analyticsStorageProvider.get(),
          DateTimeModule.provide());
    }

    private PhotoTranslationAnalytics searchAnalytics() {
      return new PhotoTranslationAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      // These fields hold plain SwitchingProvider instances, without the DoubleCheck.provider step that
      // AppComponentImpl.initialize() applies. Every get() therefore runs the switch case again.
      // It constructs a new view model, plus new instances of every helper that case calls, such
      // as repositories, trackers and analytics. The app-level objects it reads still come through
      // appComponentImpl's provider fields.
      zenveRexViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 0);
      // Ids 0 to 32 follow the order of the entries in a(). Adding a view model needs a field here
      // with the next id, a matching case in SwitchingProvider.get(), and an entry in a() pointing
      // at that field.
      appRatingViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 1);
      appSelectionBottomSheetViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 2);
      appSelectionViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 3);
      audioModalViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 4);
      conjugationDrillViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 5);
      developerMenuPasswordViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 6);
      grammarViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 7);
      homeActivityViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 8);
      homeViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 9);
      lordaVoViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 10);
      norsaBexViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 11);
      learnViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 12);
      legalViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 13);
      sylaVikViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 14);
      manageAccountViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 15);
      onboardingLanguageSelectionViewModelProvider =
          new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 16);
      onboardingPremiumPurchaseViewModelProvider =
          new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 17);
      premiumFeatureMarketingViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 18);
      premiumSettingsViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 19);
      premiumSinglePlanViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 20);
      profileViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 21);
      pronunciationViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 22);
      referencePageViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 23);
      requestFeedbackViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 24);
      settingsLanguageViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 25);
      settingsViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 26);
      streaksViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 27);
      vocabViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 28);
      lorleLinViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 29);
      ralteToSettingsViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 30);
      ralteToViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 31);
      writingCoachViewModelProvider = new SwitchingProvider(appComponentImpl, activityComponent, selfRef, 32);
    }

    /**
     * Builds a LogOutHandler from singletons plus a new subscription tracker and a new
     * PremiumStateAccessor. The singletons are user storage, the AdsVisibilityViewModel (id 11),
     * the WebViewNavigator (id 17) and the StreaksManager. HomeViewModel, ProfileViewModel and
     * SettingsViewModel each get one, ManageAccountViewModel gets one inside its UserRefresher,
     * and HomeActivityViewModel gets two.
     */
    private LogOutHandler accountRepository() {
      return new LogOutHandler(
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
          appComponentImpl.subscriptionAnalyticsTracker(),
          appComponentImpl.premiumState(),
          (AdsVisibilityViewModel) appComponentImpl.subscriptionManagerProvider.get(),
          (WebViewNavigator) appComponentImpl.navHandlersProvider.get(),
          (StreaksManager) appComponentImpl.streaksManagerProvider.get());
    }

    private MtResultsAnalytics mtResultsAnalytics() {
      return new MtResultsAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    private SubscriptionCtaAnalytics subscriptionCtaAnalytics() {
      return new SubscriptionCtaAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    /**
     * A new UserRefresher holding a new UserAnalytics and, through accountRepository(), a new
     * LogOutHandler. The callers are HomeActivityViewModel and ManageAccountViewModel.
     */
    private UserRefresher authRepository() {
      return new UserRefresher(
          (AuthenticationApi) appComponentImpl.authenticationApiProvider.get(),
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
          userAnalytics(),
          accountRepository());
    }

    private StreakAnalytics streakAnalytics() {
      return new StreakAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    private UserAnalytics userAnalytics() {
      return new UserAnalytics(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(),
          DateTimeModule.provide(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
    }

    /**
     * A new ReceiptValidator over the billing API (id 46). Only HomeActivityViewModel receives
     * one.
     */
    private ReceiptValidator billingRepository() {
      return new ReceiptValidator(
          (BillingApi) appComponentImpl.billingApiProvider.get(), NetworkModule_ProvideMoshiFactory.provideMoshi());
    }

    private LorleLinAnalytics lorleLinAnalytics() {
      return new LorleLinAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    /**
     * Returns a ModalAnalytics. Only PremiumFeatureMarketingViewModel uses it.
     */
    private ModalAnalytics premiumMarketingAnalytics() {
      return new ModalAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    @Override
    public Map a() {
      // Each call builds a new map whose values are this component's provider fields. The keys are
      // the view models' fully qualified class names, and the expected size matches the 33
      // entries. buildOrThrow throws IllegalArgumentException if two entries share a key.
      return ImmutableMap.builderWithExpectedSize(33)
          .put("com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel", zenveRexViewModelProvider)
          .put("com.caltavik.caltavik.feature.apprating.AppRatingViewModel", appRatingViewModelProvider)
          .put("com.caltavik.caltavik.feature.appselection.AppSelectionBottomSheetViewModel", appSelectionBottomSheetViewModelProvider)
          .put("com.caltavik.caltavik.feature.appselection.AppSelectionViewModel", appSelectionViewModelProvider)
          .put("com.caltavik.caltavik.feature.audioplayer.AudioModalViewModel", audioModalViewModelProvider)
          .put("com.caltavik.caltavik.feature.more.conjugation.ConjugationDrillViewModel", conjugationDrillViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.developermenu.DeveloperMenuPasswordViewModel", developerMenuPasswordViewModelProvider)
          .put("com.caltavik.caltavik.feature.grammar.GrammarViewModel", grammarViewModelProvider)
          .put("com.caltavik.caltavik.feature.HomeActivityViewModel", homeActivityViewModelProvider)
          .put("com.caltavik.caltavik.feature.home.HomeViewModel", homeViewModelProvider)
          .put("com.caltavik.caltavik.feature.camera.LordaVoViewModel", lordaVoViewModelProvider)
          .put("com.caltavik.caltavik.norsabex.NorsaBexViewModel", norsaBexViewModelProvider)
          .put("com.caltavik.caltavik.feature.learn.LearnViewModel", learnViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.legal.LegalViewModel", legalViewModelProvider)
          .put("com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel", sylaVikViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.manageaccount.ManageAccountViewModel", manageAccountViewModelProvider)
          .put("com.caltavik.caltavik.feature.onboarding.fragment.OnboardingLanguageSelectionViewModel", onboardingLanguageSelectionViewModelProvider)
          .put("com.caltavik.caltavik.feature.onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseViewModel", onboardingPremiumPurchaseViewModelProvider)
          .put("com.caltavik.caltavik.feature.premium.marketing.PremiumFeatureMarketingViewModel", premiumFeatureMarketingViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.premium.PremiumSettingsViewModel", premiumSettingsViewModelProvider)
          .put("com.caltavik.caltavik.feature.premium.PremiumSinglePlanViewModel", premiumSinglePlanViewModelProvider)
          .put("com.caltavik.caltavik.feature.profile.ProfileViewModel", profileViewModelProvider)
          .put("com.caltavik.caltavik.feature.more.pronunciation.PronunciationViewModel", pronunciationViewModelProvider)
          .put("com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel", referencePageViewModelProvider)
          .put("com.caltavik.caltavik.feature.apprating.RequestFeedbackViewModel", requestFeedbackViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.language.SettingsLanguageViewModel", settingsLanguageViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.SettingsViewModel", settingsViewModelProvider)
          .put("com.caltavik.caltavik.feature.streaks.StreaksViewModel", streaksViewModelProvider)
          .put("com.caltavik.caltavik.feature.vocabulary.VocabViewModel", vocabViewModelProvider)
          .put("com.caltavik.caltavik.feature.lorlelin.LorleLinViewModel", lorleLinViewModelProvider)
          .put("com.caltavik.caltavik.feature.settings.ralteto.RalteToSettingsViewModel", ralteToSettingsViewModelProvider)
          .put("com.caltavik.caltavik.feature.more.wotd.RalteToViewModel", ralteToViewModelProvider)
          .put("com.caltavik.caltavik.feature.more.writingcoach.WritingCoachViewModel", writingCoachViewModelProvider)
          .buildOrThrow();
    }

    @Override
    public Map b() {
      // Returns an empty map, so this component supplies nothing through b().
      return ImmutableMap.of();
    }

    private ViewModelComponentImpl(
        AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl,
        SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponent = activityComponentImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize() only creates the providers, so no view model or helper object exists until a
      // provider from a() is asked for one.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /** Creates the view model selected by its id. */
    private static final class SwitchingProvider implements Provider {

      /**
       * Used for singleton fields and for app-level helpers such as languageSelectionHandler() and
       * premiumState().
       */
      private final AppComponentImpl appComponentImpl;

      private final ActivityComponentImpl activityComponentImpl;

      /**
       * Gives the cases access to the view-model-level helpers and to the stored SavedStateHandle.
       */
      private final ViewModelComponentImpl viewModelComponentImpl;

      /**
       * Ranges from 0 to 32. Each get() runs the case again, so every call yields a new view
       * model.
       */
      private final int id;

      SwitchingProvider(
          AppComponentImpl appComponentImpl,
          ActivityComponentImpl activityComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl,
          int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityComponentImpl = activityComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Worked case: id 13 yields a LegalViewModel with a new ConsentAnalytics and a new
        // AnalyticsInteractor, both wrapping the shared AnalyticsService. A second get() produces
        // a second LegalViewModel and two more trackers.
        switch (id) {
          case 0:
            // Five separate vocab list repositories, each given the same CyroVanApi (id 41) and
            // LearningLanguageAccessor (id 29) fields. The vocab lists repository also reads the
            // user storage manager.
            return new ZenveRexViewModel(
                viewModelComponentImpl.wordTranslationRepository(),
                viewModelComponentImpl.cyroVanRepository(),
                viewModelComponentImpl.vocabListDetailsRepository(),
                viewModelComponentImpl.vocabListWordRepository(),
                viewModelComponentImpl.vocabListCreateRepository(),
                viewModelComponentImpl.wordEventTracker(),
                (ResultListener) appComponentImpl.resultListenerProvider.get());

          case 1:
            // The rating repository (id 31) is memoized and reads the rating preferences (id 32)
            // when it is first made.
            return new AppRatingViewModel((AppRatingRepository) appComponentImpl.appRatingRepositoryProvider.get());

          case 2:
            // languageSelectionHandler() yields a new chain: a RalteToSyncer over the shared DAO
            // (5), API (7) and user storage (8), wrapped in an app.sync.RalteToSyncer and passed
            // to LanguageModule.provide.
            return new AppSelectionBottomSheetViewModel(appComponentImpl.languageSelectionHandler());

          case 3:
            // Shares the HomeActionsController with App and HomeActivity, while the tracker and
            // the language chain are new.
            return new AppSelectionViewModel(
                viewModelComponentImpl.pageViewTracker(),
                (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get(),
                BuildConfigModule.provide(),
                appComponentImpl.languageSelectionHandler());

          case 4:
            // Both arguments are singletons, so every AudioModalViewModel works on the same two
            // objects.
            return new AudioModalViewModel(
                (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get());

          case 5:
            // Cases 5, 7, 12 and 28 take the same six kinds of argument and differ only in the web
            // view handler. That handler is the same object the WebViewNavigator of id 17 holds.
            return new ConjugationDrillViewModel(
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                viewModelComponentImpl.pageViewTracker(),
                (ConjugationDrillWebViewNavDestinationHandler) appComponentImpl.conjugationNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide(),
                (StreaksManager) appComponentImpl.streaksManagerProvider.get());

          case 6:
            // The keys provider (id 44) comes from KeysProviderModule.provide(), which takes no
            // inputs.
            return new DeveloperMenuPasswordViewModel((KeysProvider) appComponentImpl.keysProviderProvider.get());

          case 7:
            return new GrammarViewModel(
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                viewModelComponentImpl.pageViewTracker(),
                (GrammarWebViewNavDestinationHandler) appComponentImpl.grammarNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide(),
                (StreaksManager) appComponentImpl.streaksManagerProvider.get());

          // authRepository() builds its own LogOutHandler and accountRepository() below builds
          // another, so this view model holds two distinct ones.
          case 8:
            // Passes the dictionary database itself (id 49), the same object behind every DAO read
            // here, along with a new ReceiptValidator and a new WotdAnalytics.
            return new HomeActivityViewModel(
                viewModelComponentImpl.authRepository(),
                (NotificationsPreferences) appComponentImpl.notificationsPreferencesProvider.get(),
                viewModelComponentImpl.billingRepository(),
                viewModelComponentImpl.accountRepository(),
                (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get(),
                (RemoteConfigHolder) appComponentImpl.firebaseFlagsProvider.get(),
                (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get(),
                (DictionaryDatabase) appComponentImpl.dictionaryDatabaseProvider.get(),
                appComponentImpl.wotdAnalytics(),
                (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get(),
                (AdsGdprPreferences) appComponentImpl.adsGdprPreferencesProvider.get(),
                (CookieStore) appComponentImpl.cookieStoreProvider.get());

          // Gets one RalteToRepository directly and another inside ralteToSyncFlow().
          // The syncer, page view tracker and analytics objects are also new for each
          // HomeViewModel.
          case 9:
            // premiumState() runs three times per HomeViewModel: directly, inside
            // melvaVanRepository() and inside accountRepository(). That gives three
            // PremiumStateAccessor objects. appComponentImpl.webViewNavigator() supplies the
            // SearchSuggestions argument.
            return new HomeViewModel(
                viewModelComponentImpl.melvaVanRepository(),
                appComponentImpl.webViewNavigator(),
                (SearchDialogHandler) appComponentImpl.recentSearchesProvider.get(),
                (HomeScreenScrollStateHandler) appComponentImpl.homeComposeStateProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                viewModelComponentImpl.melvaVanAnalytics(),
                viewModelComponentImpl.pageViewTracker(),
                (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get(),
                (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get(),
                viewModelComponentImpl.accountRepository(),
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                appComponentImpl.ralteToRepository(),
                appComponentImpl.ralteToSyncer(),
                viewModelComponentImpl.ralteToSyncFlow(),
                BuildConfigModule.provide(),
                DateTimeModule.provide(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                viewModelComponentImpl.searchAnalytics(),
                appComponentImpl.wotdAnalytics(),
                (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get(),
                viewModelComponentImpl.lorleLinAnalytics(),
                viewModelComponentImpl.streakAnalytics(),
                (MenuStateStore) appComponentImpl.menuStateStoreProvider.get(),
                (StreaksManager) appComponentImpl.streaksManagerProvider.get(),
                (UserSession) appComponentImpl.userSessionProvider.get(),
                (SharedFactory) appComponentImpl.sharedFactoryProvider.get(),
                appComponentImpl.premiumState(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get());

          case 10:
            // Gets its own SearchSuggestions from webViewNavigator(), while the LordaVo state (id
            // 56) and the logging handler are shared.
            return new LordaVoViewModel(
                viewModelComponentImpl.searchAnalytics(),
                (LordaVoStorageManager) appComponentImpl.lordaVoStateProvider.get(),
                (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get(),
                appComponentImpl.webViewNavigator());

          case 11:
            // Receives the exercise handler (id 22) that the WebViewNavigator also holds.
            return new NorsaBexViewModel(
                (ExerciseWebViewNavDestinationHandler) appComponentImpl.exerciseNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide());

          case 12:
            return new LearnViewModel(
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                viewModelComponentImpl.pageViewTracker(),
                (LearnWebViewNavDestinationHandler) appComponentImpl.learnNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide(),
                (StreaksManager) appComponentImpl.streaksManagerProvider.get());

          case 13:
            return new LegalViewModel(
                viewModelComponentImpl.consentAnalytics(),
                viewModelComponentImpl.pageViewTracker());

          case 14:
            // The final argument is this component's savedStateHandle, so each SylaVikViewModel
            // gets the handle its builder was given. ralteToSyncFlow() also builds a RalteToSyncer
            // just for this view model.
            return new SylaVikViewModel(
                appComponentImpl.webViewNavigator(),
                (SearchDialogHandler) appComponentImpl.recentSearchesProvider.get(),
                (RemoteConfigHolder) appComponentImpl.firebaseFlagsProvider.get(),
                (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get(),
                viewModelComponentImpl.translationRemoteDataSource(),
                viewModelComponentImpl.languageDetector(),
                viewModelComponentImpl.ralteToSyncFlow(),
                viewModelComponentImpl.translationRepository(),
                DateTimeModule.provide(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
                viewModelComponentImpl.subscriptionCtaAnalytics(),
                viewModelComponentImpl.pageViewTracker(),
                viewModelComponentImpl.mtResultsAnalytics(),
                viewModelComponentImpl.searchAnalytics(),
                viewModelComponentImpl.lorleLinAnalytics(),
                BuildConfigModule.provide(),
                appComponentImpl.wotdAnalytics(),
                (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get(),
                (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
                (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get(),
                (TranslationSchedule) appComponentImpl.translationScheduleProvider.get(),
                (SylaVikState) appComponentImpl.sylaVikStateProvider.get(),
                (UserSession) appComponentImpl.userSessionProvider.get(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get(),
                (AdsVisibilityViewModel) appComponentImpl.subscriptionManagerProvider.get(),
                (AdsGdprPreferences) appComponentImpl.adsGdprPreferencesProvider.get(),
                (SharedFactory) appComponentImpl.sharedFactoryProvider.get(),
                (LessonProgress) appComponentImpl.lorleLinQueryHandlerProvider.get(),
                viewModelComponentImpl.savedStateHandle);

          // authRepository() builds a new LogOutHandler that this view model reaches only
          // through the auth repository.
          case 15:
            // The destination handler (id 64) is memoized, so every ManageAccountViewModel shares
            // one.
            return new ManageAccountViewModel(
                (ManageAccountDestinationHandler) appComponentImpl.manageAccountEventsProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                viewModelComponentImpl.authRepository(),
                (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get(),
                BuildConfigModule.provide());

          case 16:
            return new OnboardingLanguageSelectionViewModel(appComponentImpl.languageSelectionHandler());

          case 17:
            // Takes no arguments, but its provider still builds a new instance on each get(). Case
            // 20 works the same way.
            return new OnboardingPremiumPurchaseViewModel();

          case 18:
            // BillingManager (id 30) is shared with HomeActivity, onboarding and
            // PremiumSinglePlanFragment, while both analytics objects are new.
            return new PremiumFeatureMarketingViewModel(
                (SharedFactory) appComponentImpl.sharedFactoryProvider.get(),
                (BillingManager) appComponentImpl.billingManagerProvider.get(),
                viewModelComponentImpl.subscriptionCtaAnalytics(),
                viewModelComponentImpl.premiumMarketingAnalytics());

          case 19:
            // Gets a new PremiumStateAccessor per view model, built from the shared premium
            // preferences and user storage.
            return new PremiumSettingsViewModel(
                appComponentImpl.premiumState(),
                DateTimeModule.provide(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get());

          case 20:
            return new PremiumSinglePlanViewModel();

          case 21:
            // UserSession (13) and StreakAuthPrompt (14) are shared, while the LogOutHandler from
            // accountRepository() is new.
            return new ProfileViewModel(
                (UserSession) appComponentImpl.userSessionProvider.get(),
                (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get(),
                (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get(),
                viewModelComponentImpl.accountRepository(),
                BuildConfigModule.provide());

          case 22:
            return new PronunciationViewModel(
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                viewModelComponentImpl.pageViewTracker(),
                (PronunciationWebViewNavDestinationHandler) appComponentImpl.pronunciationNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide());

          case 23:
            // Besides its SearchRepository objects, each ReferencePageViewModel gets new examples,
            // phrases and RalteTo loaders, a SearchSuggestions, two LearningLanguageTracker
            // objects, an AudioPlaybackController with its tracker, the six trackers inside
            // referencePageAnalytics() and a PremiumStateAccessor. Every value cast from a
            // provider field is shared.
            return new ReferencePageViewModel(
                appComponentImpl.examplesLoader(),
                appComponentImpl.phrasesLoader(),
                appComponentImpl.ralteToLoader(),
                appComponentImpl.webViewNavigator(),
                (SearchDialogHandler) appComponentImpl.recentSearchesProvider.get(),
                (RemoteConfigHolder) appComponentImpl.firebaseFlagsProvider.get(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
                (NotificationsPreferences) appComponentImpl.notificationsPreferencesProvider.get(),
                DateTimeModule.provide(),
                (DictionaryStorageManager) appComponentImpl.dictionaryStorageManagerProvider.get(),
                appComponentImpl.referenceLanguageProvider(),
                viewModelComponentImpl.wordLookup(),
                viewModelComponentImpl.referencePageDataSource(),
                BuildConfigModule.provide(),
                (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get(),
                (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
                (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get(),
                viewModelComponentImpl.languageDetector(),
                (FirebaseLoggingHandler) appComponentImpl.loggingHandlerProvider.get(),
                appComponentImpl.audioPlaybackManager(),
                (WebViewNavigator) appComponentImpl.navHandlersProvider.get(),
                appComponentImpl.referencePageAnalytics(),
                (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                appComponentImpl.premiumState(),
                (AdsVisibilityViewModel) appComponentImpl.subscriptionManagerProvider.get(),
                (AdsGdprPreferences) appComponentImpl.adsGdprPreferencesProvider.get(),
                viewModelComponentImpl.savedStateHandle,
                (SharedFactory) appComponentImpl.sharedFactoryProvider.get(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get(),
                (ResultListener) appComponentImpl.resultListenerProvider.get());

          case 24:
            // Receives a new tracker and the build config, and nothing else.
            return new RequestFeedbackViewModel(
                viewModelComponentImpl.pageViewTracker(),
                BuildConfigModule.provide());

          case 25:
            return new SettingsLanguageViewModel(appComponentImpl.languageSelectionHandler());

          case 26:
            // Takes a new LogOutHandler, a new PremiumStateAccessor and two new trackers, while
            // the other arguments are singletons.
            return new SettingsViewModel(
                viewModelComponentImpl.pageViewTracker(),
                viewModelComponentImpl.subscriptionCtaAnalytics(),
                viewModelComponentImpl.accountRepository(),
                (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get(),
                BuildConfigModule.provide(),
                (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
                appComponentImpl.premiumState());

          case 27:
            // The StreaksManager (id 15) is shared with cases 5, 7, 9, 12 and 28 and with every
            // LogOutHandler. The StreakAnalytics is new.
            return new StreaksViewModel(
                BuildConfigModule.provide(),
                DateTimeModule.provide(),
                viewModelComponentImpl.streakAnalytics(),
                (StreaksManager) appComponentImpl.streaksManagerProvider.get());

          case 28:
            return new VocabViewModel(
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                viewModelComponentImpl.pageViewTracker(),
                (VocabWebViewNavDestinationHandler) appComponentImpl.vocabNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide(),
                (StreaksManager) appComponentImpl.streaksManagerProvider.get());

          // lorleLinHandler() is called here, so each view model gets a new handler built
          // from the app module and voice translation preferences (id 72).
          case 29:
            return new LorleLinViewModel(
                appComponentImpl.lorleLinHandler(),
                viewModelComponentImpl.translationRemoteDataSource(),
                viewModelComponentImpl.pageViewTracker(),
                viewModelComponentImpl.lorleLinAnalytics(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
                (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get(),
                (LessonProgress) appComponentImpl.lorleLinQueryHandlerProvider.get(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get());

          case 30:
            // Shares NotificationUtil (id 2) with BootReceiver and HomeActivity.
            return new RalteToSettingsViewModel(
                viewModelComponentImpl.pageViewTracker(),
                (NotificationsPreferences) appComponentImpl.notificationsPreferencesProvider.get(),
                DateTimeModule.provide(),
                (NotificationUtil) appComponentImpl.notificationUtilProvider.get());

          case 31:
            // The flow source is new, but its DAO is the same one the notification receiver uses.
            return new RalteToViewModel(
                (NotificationsPreferences) appComponentImpl.notificationsPreferencesProvider.get(),
                DateTimeModule.provide(),
                (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
                appComponentImpl.wotdAnalytics(),
                (DictionaryStorageManager) appComponentImpl.dictionaryStorageManagerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get(),
                viewModelComponentImpl.ralteToFlowSource(),
                (ReferencePageNavQueryHandler) appComponentImpl.referencePageNavQueryHandlerProvider.get(),
                (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get());

          case 32:
            // Like PronunciationViewModel (22), this takes no StreaksManager, unlike cases 5, 7,
            // 12 and 28.
            return new WritingCoachViewModel(
                (AppSelectionDialogStateHandler) appComponentImpl.appSelectionDialogStateHandlerProvider.get(),
                viewModelComponentImpl.pageViewTracker(),
                (WritingCoachWebViewNavDestinationHandler) appComponentImpl.writingCoachNavHandlerProvider.get(),
                (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get(),
                BuildConfigModule.provide());

          default:
            // An id outside 0 to 32 reaches here only if a field is created with an id that has no
            // case.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One instance is built per ActivityBuilder.build(). It injects activity fields from
   * AppComponentImpl's singletons and from its own helpers, which build a new tracker on each
   * call. FragmentInjectorImpl calls these same helpers, so fragments of the activity get trackers
   * built the same way.
   */
  private static final class ActivityInjectorImpl extends ActivityComponent {

    private final ActivityInjectorImpl selfRef = this;
    private final AppComponentImpl appComponentImpl;
    /**
     * Passed on to ViewModelBuilderImpl and FragmentBuilder, so lower components keep the link to
     * the retained component.
     */
    private final ActivityComponentImpl activityComponent;

    /**
     * Injects the shared HomeActionsController and a new page view tracker.
     */
    private SettingsLanguageActivity injectSettingsLanguageActivity(
        SettingsLanguageActivity settingsLanguageActivity) {
      LanguageActivityInjector.injectHomeActions(
          settingsLanguageActivity,
          (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get());
      LanguageActivityInjector.injectPageViewTracker(settingsLanguageActivity, pageViewTracker());
      return settingsLanguageActivity;
    }

    private SubscriptionCtaAnalytics subscriptionCtaAnalytics() {
      return new SubscriptionCtaAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    /**
     * Builds a new DataUsageAnalytics each call and reads the app module through
     * ApplicationContextModule_ProvideContextFactory.provideContext.
     */
    private TrafficTracker dataUsageMonitor() {
      return new TrafficTracker(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), dataUsageAnalytics());
    }

    private DataUsageAnalytics dataUsageAnalytics() {
      return new DataUsageAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    private UserAnalytics userAnalytics() {
      return new UserAnalytics(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(),
          DateTimeModule.provide(),
          (LearningLanguageAccessor) appComponentImpl.learningLanguageAccessorProvider.get());
    }

    private ConsentAnalytics consentAnalytics() {
      return new ConsentAnalytics((AnalyticsService) appComponentImpl.analyticsServiceProvider.get());
    }

    /**
     * Reads four singletons, including the analytics storage (id 28) as FeedPreferences. Only
     * HomeActivity receives one.
     */
    private AppAnalyticsTracker appAnalyticsTracker() {
      return new AppAnalyticsTracker(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(),
          (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get(),
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get(),
          (FeedPreferences) appComponentImpl.analyticsStorageProvider.get(),
          BuildConfigModule.provide());
    }

    private SubscriptionAnalyticsTracker subscriptionAnalyticsTracker() {
      return new SubscriptionAnalyticsTracker(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(), DateTimeModule.provide());
    }

    /**
     * Called for most of the activities and fragments injected here. Each call returns a new
     * AnalyticsInteractor over the shared AnalyticsService and user storage.
     */
    private AnalyticsInteractor pageViewTracker() {
      return new AnalyticsInteractor(
          (AnalyticsService) appComponentImpl.analyticsServiceProvider.get(),
          (UserStorageManager) appComponentImpl.userStorageManagerProvider.get());
    }

    /**
     * Only the build config is injected.
     */
    private BrowserActivity injectBrowserActivity(BrowserActivity browserActivity) {
      BrowserActivityInjector.injectBuildConfig(browserActivity, BuildConfigModule.provide());
      return browserActivity;
    }

    /**
     * Injects only the shared UI language accessor (id 0).
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity) {
      ForgotPasswordInjector.injectUiLanguage(
          forgotPasswordActivity, (UiLanguageAccessor) appComponentImpl.uiLanguageAccessorProvider.get());
      return forgotPasswordActivity;
    }

    /**
     * Makes 31 injector calls. Most values come from memoized providers, while the data usage
     * monitor, seven analytics objects and the PremiumStateAccessor are new for each injection.
     */
    private HomeActivity injectHomeActivity(HomeActivity homeActivity) {
      HomeActivityInjector.injectSubscriptionManager(
          homeActivity, (AdsVisibilityViewModel) appComponentImpl.subscriptionManagerProvider.get());
      HomeActivityInjector.injectStreakAuthPrompt(
          homeActivity, (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get());
      HomeActivityInjector.injectWebViewNavDestinationHandlers(
          homeActivity, (WebViewNavigator) appComponentImpl.navHandlersProvider.get());
      HomeActivityInjector.injectTranslationSchedule(
          homeActivity, (TranslationSchedule) appComponentImpl.translationScheduleProvider.get());
      HomeActivityInjector.injectUserStorageManager(
          homeActivity, (UserStorageManager) appComponentImpl.userStorageManagerProvider.get());
      HomeActivityInjector.injectDictionaryStorageManager(
          homeActivity, (DictionaryStorageManager) appComponentImpl.dictionaryStorageManagerProvider.get());
      HomeActivityInjector.injectNotificationsPreferences(
          homeActivity, (NotificationsPreferences) appComponentImpl.notificationsPreferencesProvider.get());
      HomeActivityInjector.injectAudioPlayerAnalytics(
          homeActivity, (AudioPlayerAnalytics) appComponentImpl.audioPlayerAnalyticsProvider.get());
      HomeActivityInjector.injectConnectionController(
          homeActivity, (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get());
      HomeActivityInjector.injectDataUsageMonitor(homeActivity, dataUsageMonitor());
      HomeActivityInjector.injectNotificationUtil(
          homeActivity, (NotificationUtil) appComponentImpl.notificationUtilProvider.get());
      HomeActivityInjector.injectAppAnalyticsTracker(homeActivity, appAnalyticsTracker());
      HomeActivityInjector.injectPageViewTracker(homeActivity, pageViewTracker());
      HomeActivityInjector.injectUserAnalytics(homeActivity, userAnalytics());
      HomeActivityInjector.injectConsentAnalytics(homeActivity, consentAnalytics());
      HomeActivityInjector.injectSubscriptionCtaAnalytics(homeActivity, subscriptionCtaAnalytics());
      HomeActivityInjector.injectSubscriptionAnalyticsTracker(homeActivity, subscriptionAnalyticsTracker());
      HomeActivityInjector.injectBillingManager(
          homeActivity, (BillingManager) appComponentImpl.billingManagerProvider.get());
      HomeActivityInjector.injectUserSession(homeActivity, (UserSession) appComponentImpl.userSessionProvider.get());
      HomeActivityInjector.injectAppRatingRepository(
          homeActivity, (AppRatingRepository) appComponentImpl.appRatingRepositoryProvider.get());
      HomeActivityInjector.injectAppStateStorageManager(
          homeActivity, (AppStateStorageManager) appComponentImpl.appStateStorageManagerProvider.get());
      // The first HomeActivity injection may be what creates the dictionary repository of id 34,
      // and with it the app state storage (id 33). That creation runs on the thread doing the
      // injection.
      HomeActivityInjector.injectDictionaryMigrator(
          homeActivity, (DictionaryRepository) appComponentImpl.dictionaryMigratorProvider.get());
      HomeActivityInjector.injectPremiumState(homeActivity, appComponentImpl.premiumState());
      HomeActivityInjector.injectHomeComposeState(
          homeActivity, (HomeScreenScrollStateHandler) appComponentImpl.homeComposeStateProvider.get());
      HomeActivityInjector.injectWotdAnalytics(homeActivity, appComponentImpl.wotdAnalytics());
      HomeActivityInjector.injectHomeActionsController(
          homeActivity, (HomeActionsController) appComponentImpl.homeActionsControllerProvider.get());
      HomeActivityInjector.injectSearchHistoryPreferences(
          homeActivity, (SearchHistory) appComponentImpl.searchHistoryPreferencesProvider.get());
      HomeActivityInjector.injectBuildConfig(homeActivity, BuildConfigModule.provide());
      HomeActivityInjector.injectViewCallbacks(
          homeActivity, (ViewCallbacks) appComponentImpl.viewCallbacksProvider.get());
      HomeActivityInjector.injectRecentSearches(
          homeActivity, (SearchDialogHandler) appComponentImpl.recentSearchesProvider.get());
      HomeActivityInjector.injectMenuStateStore(
          homeActivity, (MenuStateStore) appComponentImpl.menuStateStoreProvider.get());
      return homeActivity;
    }

    private LearningHelpActivity injectLearningHelpActivity(LearningHelpActivity activity) {
      LearningHelpInjector.injectBuildConfig(activity, BuildConfigModule.provide());
      return activity;
    }

    /**
     * Login and Register injection follow the same pattern: the shared StreakAuthPrompt plus a new
     * tracker.
     */
    private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
      LoginInjector.injectStreak(loginActivity, (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get());
      LoginInjector.injectAnalytics(loginActivity, pageViewTracker());
      return loginActivity;
    }

    /**
     * Injects eight fields. The premium state accessor and the general analytics tracker are new,
     * and the rest are shared.
     */
    private OnboardingContainerActivity injectOnboardingActivity(
        OnboardingContainerActivity onboardingContainerActivity) {
      OnboardingFieldInjector.injectInternetConnectionDetectionController(
          onboardingContainerActivity,
          (InternetConnectionDetectionController) appComponentImpl.connectionControllerProvider.get());
      OnboardingFieldInjector.injectBillingManager(
          onboardingContainerActivity, (BillingManager) appComponentImpl.billingManagerProvider.get());
      OnboardingFieldInjector.injectGeneralAnalyticsInteractor(onboardingContainerActivity, pageViewTracker());
      OnboardingFieldInjector.injectAppStateStorageManager(
          onboardingContainerActivity, (AppStateStorageManager) appComponentImpl.appStateStorageManagerProvider.get());
      OnboardingFieldInjector.injectOnboardingAnalyticsInteractor(
          onboardingContainerActivity, (OnboardingAnalytics) appComponentImpl.onboardingAnalyticsProvider.get());
      OnboardingFieldInjector.injectPremiumStateAccessor(onboardingContainerActivity, appComponentImpl.premiumState());
      OnboardingFieldInjector.injectAuthenticationFlowStateHandler(
          onboardingContainerActivity, (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get());
      OnboardingFieldInjector.injectBuildConfigAccessor(onboardingContainerActivity, BuildConfigModule.provide());
      return onboardingContainerActivity;
    }

    private RegisterActivity injectRegisterActivity(RegisterActivity registerActivity) {
      RegisterInjector.injectStreak(
          registerActivity, (StreakAuthPrompt) appComponentImpl.streakAuthPromptProvider.get());
      RegisterInjector.injectAnalytics(registerActivity, pageViewTracker());
      return registerActivity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call makes a new ViewModelBuilderImpl tied to this activity's retained component, and
      // pairs it with the keys from getViewModelKeys().
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelBuilderImpl(appComponentImpl, activityComponent));
    }

    @Override
    public void injectLearningHelp(LearningHelpActivity activity) {
      injectLearningHelpActivity(activity);
    }

    @Override
    public Set c() {
      // Uses the ImmutableSet.of overload that takes six leading elements and a String array for
      // the rest, 33 key() results in all. ImmutableSet keeps insertion order and drops
      // duplicates.
      return ImmutableSet.of(
          ZenveRexViewModelKey.key(),
          AppRatingViewModelKey.key(),
          AppSelectionBottomSheetViewModelKey.key(),
          AppSelectionViewModelKey.key(),
          AudioModalViewModelKey.key(),
          ConjugationDrillViewModelKey.key(),
          new String[] {
            DeveloperMenuPasswordViewModelKey.key(),
            GrammarViewModelKey.key(),
            HomeActivityViewModelKey.key(),
            HomeViewModelKey.key(),
            ImageTranslationViewModelKey.key(),
            LanguageExerciseViewModelKey.key(),
            LearnViewModelKey.key(),
            LegalViewModelKey.key(),
            SylaVikViewModelKey.key(),
            ManageAccountViewModelKey.key(),
            OnboardingLanguageSelectionViewModelKey.key(),
            OnboardingPremiumPurchaseViewModelKey.key(),
            PremiumFeatureMarketingViewModelKey.key(),
            PremiumSettingsViewModelKey.key(),
            PremiumSinglePlanViewModelKey.key(),
            ProfileViewModelKey.key(),
            PronunciationViewModelKey.key(),
            ReferencePageViewModelKey.key(),
            RequestFeedbackViewModelKey.key(),
            SettingsLanguageViewModelKey.key(),
            SettingsViewModelKey.key(),
            StreaksViewModelKey.key(),
            VocabViewModelKey.key(),
            LorleLinViewModelKey.key(),
            RalteToSettingsViewModelKey.key(),
            RalteToViewModelKey.key(),
            WritingCoachViewModelKey.key()
          });
    }

    @Override
    public void injectBrowser(BrowserActivity activity) {
      injectBrowserActivity(activity);
    }

    @Override
    public void injectForgotPassword(ForgotPasswordActivity activity) {
      injectForgotPasswordActivity(activity);
    }

    @Override
    public void injectHome(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    @Override
    public void injectRegister(RegisterActivity activity) {
      injectRegisterActivity(activity);
    }

    @Override
    public void injectSettingsLanguage(SettingsLanguageActivity activity) {
      injectSettingsLanguageActivity(activity);
    }

    @Override
    public void injectOnboarding(OnboardingContainerActivity activity) {
      injectOnboardingActivity(activity);
    }

    @Override
    public void injectLogin(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Uses the same retained component as getHiltInternalFactoryFactory(), so view models from
      // either path share the app and retained state.
      return new ViewModelBuilderImpl(appComponentImpl, activityComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes selfRef, so fragment injectors call this activity injector's helper methods.
      return new FragmentBuilder(appComponentImpl, activityComponent, selfRef);
    }

    private ActivityInjectorImpl(
        AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl,
        Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponent = activityComponentImpl;
    }
  }

  /**
   * One instance is built per FragmentBuilder.build(). It reuses its activity injector's helpers,
   * so each tracker a fragment receives is a new object. Billing, onboarding analytics and user
   * storage come from the app component.
   */
  private static final class FragmentInjectorImpl extends FragmentComponent {

    private final FragmentInjectorImpl selfRef = this;
    private final AppComponentImpl appComponentImpl;
    private final ActivityComponentImpl activityComponent;
    /**
     * The ActivityInjectorImpl that built the FragmentBuilder. Its pageViewTracker(),
     * consentAnalytics() and subscriptionCtaAnalytics() are called here.
     */
    private final ActivityInjectorImpl activityInjector;

    private RedirectBottomSheet injectRedirectBottomSheet(RedirectBottomSheet redirectBottomSheet) {
      RedirectBottomSheetInjector.injectPageViewTracker(redirectBottomSheet, activityInjector.pageViewTracker());
      RedirectBottomSheetInjector.injectBuildConfig(redirectBottomSheet, BuildConfigModule.provide());
      return redirectBottomSheet;
    }

    /**
     * Injects only a new ConsentAnalytics from the activity injector.
     */
    private DeveloperMenuFragment injectDeveloperMenu(DeveloperMenuFragment developerMenuFragment) {
      DeveloperMenuInjector.injectConsentAnalytics(developerMenuFragment, activityInjector.consentAnalytics());
      return developerMenuFragment;
    }

    /**
     * The onboarding analytics (id 40) is shared with OnboardingContainerActivity, while the
     * tracker is new.
     */
    private OnboardingLanguageSelectionFragment injectOnboardingLanguage(
        OnboardingLanguageSelectionFragment onboardingLanguageFragment) {
      OnboardingLanguageInjector.injectPageViewTracker(
          onboardingLanguageFragment, activityInjector.pageViewTracker());
      OnboardingLanguageInjector.injectOnboardingAnalytics(
          onboardingLanguageFragment, (OnboardingAnalytics) appComponentImpl.onboardingAnalyticsProvider.get());
      OnboardingLanguageInjector.injectBuildConfig(onboardingLanguageFragment, BuildConfigModule.provide());
      return onboardingLanguageFragment;
    }

    private OnboardingPremiumPurchaseFragment injectOnboardingPremiumPurchase(
        OnboardingPremiumPurchaseFragment onboardingPremiumPurchaseFragment) {
      OnboardingPremiumPurchaseInjector.injectSubscriptionCtaAnalytics(
          onboardingPremiumPurchaseFragment, activityInjector.subscriptionCtaAnalytics());
      OnboardingPremiumPurchaseInjector.injectPageViewTracker(
          onboardingPremiumPurchaseFragment, activityInjector.pageViewTracker());
      return onboardingPremiumPurchaseFragment;
    }

    /**
     * Pairs a new tracker with the shared user storage (id 8).
     */
    private PremiumResourcesFragment injectPremiumResources(PremiumResourcesFragment premiumResourcesFragment) {
      PremiumResourcesInjector.injectPageViewTracker(premiumResourcesFragment, activityInjector.pageViewTracker());
      PremiumResourcesInjector.injectUserStorageManager(
          premiumResourcesFragment, (UserStorageManager) appComponentImpl.userStorageManagerProvider.get());
      return premiumResourcesFragment;
    }

    /**
     * Receives the same BillingManager (id 30) as HomeActivity and onboarding, plus two new
     * analytics objects.
     */
    private PremiumSinglePlanFragment injectPremiumSinglePlan(PremiumSinglePlanFragment premiumSinglePlanFragment) {
      PremiumSinglePlanInjector.injectPageViewTracker(premiumSinglePlanFragment, activityInjector.pageViewTracker());
      PremiumSinglePlanInjector.injectSubscriptionCtaAnalytics(
          premiumSinglePlanFragment, activityInjector.subscriptionCtaAnalytics());
      PremiumSinglePlanInjector.injectBillingManager(
          premiumSinglePlanFragment, (BillingManager) appComponentImpl.billingManagerProvider.get());
      return premiumSinglePlanFragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates, so fragment view models use the activity's key set and get a new
      // ViewModelBuilderImpl per call.
      return activityInjector.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectPremiumSinglePlanFragment(PremiumSinglePlanFragment fragment) {
      injectPremiumSinglePlan(fragment);
    }

    @Override
    public void injectPremiumResourcesFragment(PremiumResourcesFragment fragment) {
      injectPremiumResources(fragment);
    }

    @Override
    public void injectOnboardingPremiumPurchaseFragment(OnboardingPremiumPurchaseFragment fragment) {
      injectOnboardingPremiumPurchase(fragment);
    }

    @Override
    public void injectRedirectBottomSheetFragment(RedirectBottomSheet fragment) {
      injectRedirectBottomSheet(fragment);
    }

    @Override
    public void injectOnboardingLanguageFragment(OnboardingLanguageSelectionFragment fragment) {
      injectOnboardingLanguage(fragment);
    }

    @Override
    public void injectDeveloperMenuFragment(DeveloperMenuFragment fragment) {
      injectDeveloperMenu(fragment);
    }

    /**
     * The body is empty, so an OnboardingAnimationFragment receives no fields from this component.
     */
    @Override
    public void injectOnboardingAnimationFragment(OnboardingAnimationFragment fragment) {}

    private FragmentInjectorImpl(
        AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl,
        ActivityInjectorImpl activityInjectorImpl,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponent = activityComponentImpl;
      this.activityInjector = activityInjectorImpl;
    }
  }

  /**
   * Both setters must be called before build(), which passes each value with its class to
   * Preconditions.checkBuilderRequirement. Setters replace any earlier value and return this.
   */
  private static final class ViewModelBuilderImpl implements ViewModelComponentBuilder {

    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;
    private final AppComponentImpl appComponentImpl;
    private final ActivityComponentImpl activityComponent;

    @Override
    public ViewModelComponent build() {
      // The checks run in this order, so a missing SavedStateHandle is reported even when the
      // lifecycle is also missing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Each build() makes a new ViewModelComponentImpl with new providers. The builder's values
      // stay set for any further build().
      return new ViewModelComponentImpl(appComponentImpl, activityComponent, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // checkNotNull rejects null at once, so build() can fail only when a setter was never
      // called.
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(lifecycle);
      return this;
    }

    private ViewModelBuilderImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponent) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * A fragment must be set before build(); a later call to fragment() replaces it.
   */
  private static final class FragmentBuilder implements FragmentComponentBuilder {

    private Fragment fragment;
    private final AppComponentImpl appComponentImpl;
    private final ActivityComponentImpl activityComponent;
    private final ActivityInjectorImpl activityInjector;

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build yields a new FragmentInjectorImpl linked to the same activity injector and
      // retained component.
      return new FragmentInjectorImpl(appComponentImpl, activityComponent, activityInjector, fragment);
    }

    @Override
    public FragmentBuilder fragment(Fragment fragment1) {
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment1);
      return this;
    }

    private FragmentBuilder(
        AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponent,
        ActivityInjectorImpl activityInjector) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponent = activityComponent;
      this.activityInjector = activityInjector;
    }
  }

  /**
   * An activity must be set before build(); a later call to activity() replaces it.
   */
  private static final class ActivityBuilder implements ActivityComponentBuilder {

    private Activity activity;
    private final AppComponentImpl appComponentImpl;
    private final ActivityComponentImpl activityComponent;

    @Override
    public ActivityBuilder activity(Activity activity1) {
      this.activity = (Activity) Preconditions.checkNotNull(activity1);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity goes to ActivityInjectorImpl's constructor. Each build gives a new injector
      // that shares this builder's retained component.
      return new ActivityInjectorImpl(appComponentImpl, activityComponent, activity);
    }

    private ActivityBuilder(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponent) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * A holder must be set before build(); a later call to savedStateHandleHolder() replaces it.
   */
  private static final class ServiceBuilder implements ActivityRetainedComponentBuilder {

    private SavedStateHandleHolder holder;
    private final AppComponentImpl appComponentImpl;

    @Override
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(holder, SavedStateHandleHolder.class);
      // Each build creates a new ActivityComponentImpl with its own lifecycle provider, sharing
      // the one app component.
      return new ActivityComponentImpl(appComponentImpl, holder);
    }

    @Override
    public ServiceBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      this.holder = (SavedStateHandleHolder) Preconditions.checkNotNull(holder);
      return this;
    }

    private ServiceBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }
}
