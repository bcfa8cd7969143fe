/*
 * Static setters, each assigning one dependency to a field of HomeActivity with no checks, so a
 * null is stored as given. Many method names differ from both the type they take and the field
 * they write. Match a method to its field by its body, not its name, when changing a binding.
 */
package homeactivity;

import com.caltavik.caltavik.feature.HomeActivity;
import app.premium.ads.AdsVisibilityViewModel;
import streaks2.StreakAuthPrompt;
import webview.navigation.WebViewNavigator;
import schedule.TranslationSchedule;
import app.session.UserStorageManager;
import app.settings.DictionaryStorageManager;
import notifications.NotificationsPreferences;
import app.audio.AudioPlayerAnalytics;
import connectivity.InternetConnectionDetectionController;
import traffic.TrafficTracker;
import notifications.NotificationUtil;
import analytics.AppAnalyticsTracker;
import analytics.AnalyticsInteractor;
import analytics.UserAnalytics;
import analytics.ConsentAnalytics;
import analytics.SubscriptionCtaAnalytics;
import analytics.SubscriptionAnalyticsTracker;
import app.navigation.dialog.BillingManager;
import app.session.UserSession;
import apprating.AppRatingRepository;
import appstate.AppStateStorageManager;
import app.storage.DictionaryRepository;
import premium.PremiumStateAccessor;
import homescreen.HomeScreenScrollStateHandler;
import analytics.WotdAnalytics;
import melvavan.style.HomeActionsController;
import searches.SearchHistory;
import buildconfig.BuildConfigAccessor;
import feature.referencepage.ViewCallbacks;
import searchdialog.SearchDialogHandler;
import app.menu.MenuStateStore;

/** Sets {@link HomeActivity}'s injected fields. */
public abstract class HomeActivityInjector {
  /**
   * Named for subscriptions, but stores an AdsVisibilityViewModel in adsManager.
   */
  public static void injectSubscriptionManager(HomeActivity target, AdsVisibilityViewModel value) {
    target.adsManager = value;
  }

  /**
   * The StreakAuthPrompt goes into authenticationFlowStateHandler.
   */
  public static void injectStreakAuthPrompt(HomeActivity target, StreakAuthPrompt value) {
    target.authenticationFlowStateHandler = value;
  }

  public static void injectWebViewNavDestinationHandlers(HomeActivity target, WebViewNavigator value) {
    target.webViewDestinationsNavController = value;
  }

  /**
   * The TranslationSchedule is kept in authRedirectOptionsHandler.
   */
  public static void injectTranslationSchedule(HomeActivity target, TranslationSchedule value) {
    target.authRedirectOptionsHandler = value;
  }

  public static void injectUserStorageManager(HomeActivity target, UserStorageManager value) {
    target.userStorageManager = value;
  }

  public static void injectDictionaryStorageManager(HomeActivity target, DictionaryStorageManager value) {
    target.dictionaryStorageManager = value;
  }

  public static void injectNotificationsPreferences(HomeActivity target, NotificationsPreferences value) {
    target.notificationsPreferencesStorageManager = value;
  }

  /**
   * An analytics type is held in audioPlayerControlsManager.
   */
  public static void injectAudioPlayerAnalytics(HomeActivity target, AudioPlayerAnalytics value) {
    target.audioPlayerControlsManager = value;
  }

  public static void injectConnectionController(HomeActivity target, InternetConnectionDetectionController value) {
    target.internetConnectionDetectionController = value;
  }

  /**
   * Named for data usage; sets trafficUtil to a TrafficTracker.
   */
  public static void injectDataUsageMonitor(HomeActivity target, TrafficTracker value) {
    target.trafficUtil = value;
  }

  public static void injectNotificationUtil(HomeActivity target, NotificationUtil value) {
    target.notificationUtil = value;
  }

  public static void injectAppAnalyticsTracker(HomeActivity target, AppAnalyticsTracker value) {
    target.appAnalyticsInteractor = value;
  }

  /**
   * Named for page views; stores the AnalyticsInteractor in generalAnalyticsInteractor.
   */
  public static void injectPageViewTracker(HomeActivity target, AnalyticsInteractor value) {
    target.generalAnalyticsInteractor = value;
  }

  public static void injectUserAnalytics(HomeActivity target, UserAnalytics value) {
    target.userAnalyticsInteractor = value;
  }

  /**
   * ConsentAnalytics is assigned to adsAnalyticsInteractor.
   */
  public static void injectConsentAnalytics(HomeActivity target, ConsentAnalytics value) {
    target.adsAnalyticsInteractor = value;
  }

  /**
   * SubscriptionCtaAnalytics is assigned to premiumAnalyticsInteractor.
   */
  public static void injectSubscriptionCtaAnalytics(HomeActivity target, SubscriptionCtaAnalytics value) {
    target.premiumAnalyticsInteractor = value;
  }

  /**
   * SubscriptionAnalyticsTracker is assigned to billingAnalyticsInteractor.
   */
  public static void injectSubscriptionAnalyticsTracker(HomeActivity target, SubscriptionAnalyticsTracker value) {
    target.billingAnalyticsInteractor = value;
  }

  public static void injectBillingManager(HomeActivity target, BillingManager value) {
    target.billingManager = value;
  }

  /**
   * The UserSession becomes userAccessor.
   */
  public static void injectUserSession(HomeActivity target, UserSession value) {
    target.userAccessor = value;
  }

  /**
   * AppRatingRepository is stored as appRatingManager.
   */
  public static void injectAppRatingRepository(HomeActivity target, AppRatingRepository value) {
    target.appRatingManager = value;
  }

  public static void injectAppStateStorageManager(HomeActivity target, AppStateStorageManager value) {
    target.appStateStorageManager = value;
  }

  /**
   * Named for migration; writes the DictionaryRepository to dictionaryDatabaseValidator.
   */
  public static void injectDictionaryMigrator(HomeActivity target, DictionaryRepository value) {
    target.dictionaryDatabaseValidator = value;
  }

  public static void injectPremiumState(HomeActivity target, PremiumStateAccessor value) {
    target.premiumStateAccessor = value;
  }

  /**
   * Named for compose state; sets homeScreenScrollStateHandler.
   */
  public static void injectHomeComposeState(HomeActivity target, HomeScreenScrollStateHandler value) {
    target.homeScreenScrollStateHandler = value;
  }

  /**
   * WotdAnalytics is written to ralteToAnalyticsInteractor.
   */
  public static void injectWotdAnalytics(HomeActivity target, WotdAnalytics value) {
    target.ralteToAnalyticsInteractor = value;
  }

  public static void injectHomeActionsController(HomeActivity target, HomeActionsController value) {
    target.homeActionsController = value;
  }

  /**
   * Named for preferences; SearchHistory is stored in searchHistoryStorageManager.
   */
  public static void injectSearchHistoryPreferences(HomeActivity target, SearchHistory value) {
    target.searchHistoryStorageManager = value;
  }

  public static void injectBuildConfig(HomeActivity target, BuildConfigAccessor value) {
    target.buildConfigAccessor = value;
  }

  /**
   * ViewCallbacks goes into referencePageDetailsTabPreselectionCoordinator.
   */
  public static void injectViewCallbacks(HomeActivity target, ViewCallbacks value) {
    target.referencePageDetailsTabPreselectionCoordinator = value;
  }

  /**
   * Named for recent searches; sets searchDialogHandler to a SearchDialogHandler.
   */
  public static void injectRecentSearches(HomeActivity target, SearchDialogHandler value) {
    target.searchDialogHandler = value;
  }

  /**
   * MenuStateStore is kept as tabletMenusHandler.
   */
  public static void injectMenuStateStore(HomeActivity target, MenuStateStore value) {
    target.tabletMenusHandler = value;
  }
}
