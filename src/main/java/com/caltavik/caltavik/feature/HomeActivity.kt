/*
 * Serves as the app's main screen. At creation it starts ads and billing, checks the dictionary
 * database, and takes one of three startup paths: onboarding, a one-time sign-in prompt, or
 * completeStartup right away. It then sets a Compose tree whose navController is driven by
 * view-model flows, web-view navigation events and incoming intents. Billing results pass through
 * onPurchasesUpdated and refreshPurchases into viewModel.validatePurchase, and then switch premium
 * state on the ads manager, the user accessor and analytics. databaseValid is written once in
 * onCreate before setContent, so the startup branch and the first navigation effect both read the
 * same result.
 */
package com.caltavik.caltavik.feature

import app.premium.ads.AdsVisibilityViewModel as AdsManager
import ads.InitTestDevicesHandlerImpl
import ads.PremiumUpsellLauncher
import app.ads2.AdsInitializer as AdsSdkInitializer
import app.ads2.AdConsentManager as AdsSetupController
import analytics.ConsentAnalytics as AdsAnalyticsInteractor
import analytics.AppAnalyticsTracker as AppAnalyticsInteractor
import analytics.SubscriptionAnalyticsTracker as BillingAnalyticsInteractor
import analytics.AnalyticsInteractor as GeneralAnalyticsInteractor
import analytics.SubscriptionCtaAnalytics as PremiumAnalyticsInteractor
import analytics.UserAnalytics as UserAnalyticsInteractor
import analytics.WotdAnalytics as RalteToAnalyticsInteractor
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import appstate.AppStateStorageManager
import app.audio.AudioPlayerAnalytics as AudioPlayerControlsManager
import auth.AuthDelegate
import streaks2.StreakAuthPrompt as AuthenticationFlowStateHandler
import authredirect.AuthRedirectOptionsHandler
import app.navigation.dialog.BillingManager
import billing.SubscriptionDelegate
import buildconfig.BuildConfigAccessor
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.MobileAds
import com.caltavik.caltavik.feature.raldanix.help.LearningHelpActivity
import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity
import com.caltavik.caltavik.feature.onboarding.OnboardingResultContract as OnboardingContract
import com.caltavik.caltavik.notification.BootReceiver
import connectivity.InternetConnectionDetectionController
import app.storage.DictionaryRepository
import app.settings.DictionaryStorageManager
import melvavan.style.HomeActionsController
import homescreen.HomeScreenScrollStateHandler
import java.io.IOException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import modalsheet.ModalSheetNavigator
import navigation.DetailsNavigation
import app.navigation.InvalidDatabaseRoute
import app.navigation.NorsaBexRoute as SearchDestination
import app.navigation.ReferencePageDestination as WordDetailsNavigator
import app.navigation.NavCommand
import app.navigation.navigateWithOptions
import app.navigation.navigateWithPopUp
import notifications.NotificationsPreferences as NotificationsPreferencesStorageManager
import notifications.NotificationUtil
import premium.PremiumStateAccessor
import apprating.AppRatingRepository as AppRatingManager
import feature.referencepage.ViewCallbacks as ReferencePageDetailsTabPreselectionCoordinator
import searchdialog.SearchDialogHandler
import searches.SearchHistory as SearchHistoryStorageManager
import app.home.nav.AppContent
import app.textfx.PanelSheetController
import app.home.nav.SessionTracker
import app.menu.MenuStateStore as TabletMenusHandler
import app.bottomnavigation.NavTab as HomeTab
import ui.theme.AppTheme
import traffic.TrafficSnapshot.ProcessStatus
import traffic.TrafficTracker as TrafficUtil
import app.session.UserSession as UserAccessor
import app.session.UserStorageManager
import app.util.applyOrientation
import app.util.areNotificationsEnabled2
import app.util.getParcelableExtraCompat
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import webnavigation.NavigationRequest
import webview.navigation.NavigationEvent
import webview.navigation.WebViewNavigator as WebViewDestinationsNavController
import evrenor.LanguageDetailsTab as WordDetailsTab

/**
 * The four implemented interfaces let collaborators call back into this activity; it is passed as
 * itself to launchAuth and to AppContent as the panel sheet controller.
 */
class HomeActivity : InjectableActivity(), AuthDelegate, PremiumUpsellLauncher, SubscriptionDelegate, PanelSheetController {
    @Inject lateinit var billingAnalyticsInteractor: BillingAnalyticsInteractor

    @Inject lateinit var billingManager: BillingManager

    @Inject lateinit var userAccessor: UserAccessor

    @Inject lateinit var appRatingManager: AppRatingManager

    @Inject lateinit var appStateStorageManager: AppStateStorageManager

    @Inject lateinit var dictionaryDatabaseValidator: DictionaryRepository

    @Inject lateinit var premiumStateAccessor: PremiumStateAccessor

    @Inject lateinit var homeScreenScrollStateHandler: HomeScreenScrollStateHandler

    @Inject lateinit var ralteToAnalyticsInteractor: RalteToAnalyticsInteractor

    @Inject lateinit var homeActionsController: HomeActionsController

    @Inject lateinit var searchHistoryStorageManager: SearchHistoryStorageManager

    @Inject lateinit var buildConfigAccessor: BuildConfigAccessor

    @Inject lateinit var referencePageDetailsTabPreselectionCoordinator: ReferencePageDetailsTabPreselectionCoordinator

    @Inject lateinit var searchDialogHandler: SearchDialogHandler

    @Inject lateinit var tabletMenusHandler: TabletMenusHandler

    @Inject lateinit var adsManager: AdsManager

    @Inject lateinit var authenticationFlowStateHandler: AuthenticationFlowStateHandler

    @Inject lateinit var webViewDestinationsNavController: WebViewDestinationsNavController

    @Inject lateinit var authRedirectOptionsHandler: AuthRedirectOptionsHandler

    @Inject lateinit var userStorageManager: UserStorageManager

    @Inject lateinit var dictionaryStorageManager: DictionaryStorageManager

    @Inject lateinit var notificationsPreferencesStorageManager: NotificationsPreferencesStorageManager

    @Inject lateinit var audioPlayerControlsManager: AudioPlayerControlsManager

    @Inject lateinit var internetConnectionDetectionController: InternetConnectionDetectionController

    @Inject lateinit var trafficUtil: TrafficUtil

    @Inject lateinit var notificationUtil: NotificationUtil

    @Inject lateinit var appAnalyticsInteractor: AppAnalyticsInteractor

    @Inject lateinit var generalAnalyticsInteractor: GeneralAnalyticsInteractor

    @Inject lateinit var userAnalyticsInteractor: UserAnalyticsInteractor

    @Inject lateinit var adsAnalyticsInteractor: AdsAnalyticsInteractor

    @Inject lateinit var premiumAnalyticsInteractor: PremiumAnalyticsInteractor

    /**
     * Stays false until cleanupIfNeeded returns in onCreate; when false, warm-up and onboarding
     * are skipped and the first navigation effect pushes InvalidDatabaseRoute.
     */
    private var databaseValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        applyOrientation()
        // initAds ends with adsManager.hideAds(), so ads start hidden until the ads manager's
        // state changes later.
        initAds()
        // initBilling also calls refreshPurchases, so stored premium state is checked against the
        // billing library's purchases on every create.
        initBilling()

        viewModel.refreshUser()
        // sessionTracker is lazy, so this first access builds it; from here on it receives this
        // activity's lifecycle callbacks.
        lifecycle.addObserver(sessionTracker)
        // Does nothing in debug builds; see installErrorHandler.
        installErrorHandler()
        appAnalyticsInteractor.trackAppOpen(false)
        appAnalyticsInteractor.trackSessionStart()
        // The result gates both warmUpDatabase and the onboarding branch below.
        databaseValid = dictionaryDatabaseValidator.cleanupIfNeeded()
        if (databaseValid) {
            viewModel.warmUpDatabase()
        }
        // Example: onboarding not completed and database valid launches onboarding, whose result
        // callback runs completeStartup. With an invalid database, onboarding is skipped even if
        // incomplete, and the next branches decide.
        if (!appStateStorageManager.isOnboardingCompleted() && databaseValid) {
            onboardingLauncher.launch(Unit)
        } else if (premiumStateAccessor.isPremiumFeatureEnabled() &&
            !userStorageManager.isLoggedIn() &&
            !userStorageManager.didShowPremiumUserSignUp
        ) {
            // Marked before launching, so the sign-in prompt is shown at most once even if the
            // flow is abandoned; completeStartup then waits for onResume to see the flow as
            // pending and launched.
            userStorageManager.markPremiumUserSignUpShown()
            authenticationFlowStateHandler.launchAuth(false, false, false, this)
        } else {
            completeStartup()
        }

        setContent {
            // Remembered so recomposition keeps one navigator, which is shared by the
            // navController and AppContent so modal sheets live on the same back stack.
            val modalSheetNavigator = remember { ModalSheetNavigator() }
            val navController = rememberNavController(modalSheetNavigator)
            val currentBackStackEntry by navController.currentBackStackEntryAsState()
            // collectAsStateWithLifecycle stops collecting below STARTED; the search dialog state
            // reads false until its flow first emits.
            val isAdsEnabled = adsManager.shouldShowAds.collectAsStateWithLifecycle()
            val userInfo = userAccessor.getUserInfoFlow().collectAsStateWithLifecycle()
            val isSearchDialogVisible =
                searchDialogHandler.dialogVisibility().collectAsStateWithLifecycle(initialValue = false)

            // Keyed on the back stack entry, so it re-runs on every destination change and reports
            // the route, or null on an empty back stack.
            LaunchedEffect(currentBackStackEntry) {
                viewModel.onDestinationChanged(currentBackStackEntry?.destination?.route)
            }
            // navController is remembered, so this runs once for it. The invalid-database route is
            // pushed before the collectors start. The launched children run side by side and are
            // cancelled when the effect leaves composition, while observeNavigationRequests uses
            // lifecycleScope instead.
            LaunchedEffect(navController) {
                if (!databaseValid) navController.navigate(InvalidDatabaseRoute.route)
                observeNavigationRequests(navController)
                launch { HomeActivityStateCollector(navController) }
                launch { HomeActivityLinkCollector(navController) }
                launch { HomeActivityProfileCollector(navController) }
                launch { HomeActivityCourseCollector(navController) }
                launch { HomeActivityPlanCollector(navController) }
                launch { HomeActivityPremiumCollector(navController) }
            }
            // Navigation events are collected at CREATED, so unlike navigation requests (STARTED)
            // they keep arriving while the activity is stopped.
            LaunchedEffect(Unit) {
                observeNavigationEvents(navController)
            }
            // Reads the intent current at composition. New intents are handled directly in
            // onNewIntent, and handleIntent strips consumed deep-link data and the notification
            // extra so a re-run on the same Intent does not repeat them.
            LaunchedEffect(intent) {
                handleIntent(intent)
            }
            AppTheme {
                AppContent(
                    navController = navController,
                    modalSheetNavigator = modalSheetNavigator,
                    isAdsEnabled = isAdsEnabled.value,
                    userInfo = userInfo.value,
                    isSearchDialogVisible = isSearchDialogVisible.value,
                    webViewDestinationsNavController = webViewDestinationsNavController,
                    userAccessor = userAccessor,
                    adsManager = adsManager,
                    trafficUtil = trafficUtil,
                    notificationsPreferencesStorageManager = notificationsPreferencesStorageManager,
                    premiumStateAccessor = premiumStateAccessor,
                    panelSheetController = this,
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only sets the flag; nothing in this class clears it.
        viewModel.setConfigurationChanged(true)
    }

    override fun onResume() {
        super.onResume()

        trafficUtil.onProcessStatusChanged(ProcessStatus.BACKGROUND)
        // Intent.EXTRA_REFERRER is read as a Uri through the compat helper; when absent, null is
        // passed to the tracker.
        appAnalyticsInteractor.trackAppOpenSource(
            intent.getParcelableExtraCompat("android.intent.extra.REFERRER", Uri::class.java) as Uri?,
        )
        // True only if system notifications are on and the user's preference is enabled;
        // recomputed on each resume so settings changes are picked up.
        ralteToAnalyticsInteractor.setDailyNotifications(
            NotificationManagerCompat.from(this).areNotificationsEnabled() &&
                notificationsPreferencesStorageManager.isRalteToEnabled(),
        )
        // A finished flow (the sign-in screen reported success) is handled once: reset runs
        // afterwards, so later resumes do not repeat completeStartup.
        if (authenticationFlowStateHandler.isStreakUpdatePending()) {
            // When an update is pending but auth was never launched, reset still runs, clearing
            // the pending state without completeStartup.
            if (authenticationFlowStateHandler.isAuthLaunched()) {
                completeStartup()
                homeActionsController.setShouldRefresh(true)
            }
            authenticationFlowStateHandler.reset()
        }
        // refreshPurchases runs once per saved flag, because the flag is cleared right after.
        if (authenticationFlowStateHandler.isStreakSaved()) {
            refreshPurchases()
            authenticationFlowStateHandler.clearStreakSaved()
        }
    }

    override fun onStop() {
        trafficUtil.onProcessStatusChanged(ProcessStatus.FOREGROUND)
        appAnalyticsInteractor.trackSessionEnd()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases what initBilling initialized, before super.onDestroy.
        billingManager.release()
        appAnalyticsInteractor.trackSessionEnd()
        super.onDestroy()
    }

    /**
     * viewModels() keeps one instance across configuration recreation; the delegate builds it on
     * first access in onCreate.
     */
    internal val viewModel: HomeActivityViewModel by viewModels()

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity is STARTED, as registerForActivityResult requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            viewModel.setNotificationsEnabled(isGranted)
            // On denial only the view-model flag is set to false; nothing is enabled.
            if (isGranted) {
                notificationUtil.enableNotifications(this)
            }
        }

    /**
     * Lazy so the injected lateinit fields are first read in onCreate, after super.onCreate, not
     * while the object is built.
     */
    private val sessionTracker by lazy { createSessionTracker() }

    private fun createSessionTracker(): SessionTracker {
        return SessionTracker(
            appAnalyticsInteractor,
            generalAnalyticsInteractor,
            userAnalyticsInteractor,
            userStorageManager,
            dictionaryStorageManager,
        )
    }

    // region Permission Handling
    private fun requestNotificationPermission() {
        // When the system says a rationale should be shown, no dialog is launched and the flag is
        // set false; on a first request that check returns false, so the system dialog appears.
        if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        } else {
            viewModel.setNotificationsEnabled(false)
        }
    }

    private fun setUpNotifications() {
        // Already enabled leads straight to enabling. Otherwise, on API 33+ the POST_NOTIFICATIONS
        // permission is requested. Below 33 that runtime permission does not exist, so
        // notifications are enabled anyway while the flag records false.
        if (this@HomeActivity.areNotificationsEnabled2()) {
            notificationUtil.enableNotifications(this@HomeActivity)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestNotificationPermission()
            } else {
                notificationUtil.enableNotifications(this@HomeActivity)
                viewModel.setNotificationsEnabled(false)
            }
        }
    }
    // endregion

    private fun initAds() {
        // Init test devices
        InitTestDevicesHandlerImpl.Companion.getInstance(this).init()
        // Initialization is asynchronous; the callback only logs.
        MobileAds.initialize(this) {
            AppLogger.debug(javaClass.simpleName, null, "MobileAds init")
        }
        AdsSdkInitializer.initialize(this)
        adsManager.hideAds()
    }

    private fun scheduleDailyNotificationIfNeeded() {
        // The stored flag makes receiver enabling and scheduling happen once, while
        // setUpNotifications below runs on every call.
        if (appStateStorageManager.isDailyNotificationScheduled().not()) {
            val componentName = ComponentName(this, BootReceiver::class.java)
            // Enables BootReceiver, declared in the manifest; DONT_KILL_APP keeps the running
            // process alive while the component state changes.
            packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP,
            )
            // Only hour and minute are set, so seconds and milliseconds keep the current values.
            // Example: at 21:30:12 this gives today 19:00:12, already past, and it is passed on
            // unchanged.
            val calendar =
                Calendar.getInstance().apply {
                    set(
                        Calendar.HOUR_OF_DAY,
                        19,
                    )
                    set(Calendar.MINUTE, 0)
                }
            val timeToSchedule = calendar.getTimeInMillis()
            notificationUtil.scheduleDailyNotification(true, timeToSchedule)
            appStateStorageManager.setDailyNotificationScheduled(true)
        }
        setUpNotifications()
    }

    /**
     * Any result code runs completeStartup and sets the refresh flag; only 445 also asks the view
     * model to refresh.
     */
    private val onboardingLauncher =
        registerForActivityResult(OnboardingContract()) { resultCode ->
            completeStartup()
            homeActionsController.setShouldRefresh(true)
            // The onboarding screen finishes with this code after a purchase
            if (resultCode == 445) {
                viewModel.requestRefresh()
            }
        }

    private fun completeStartup() {
        // A new consent controller is built on each call.
        AdsSetupController(this, adsAnalyticsInteractor).requestConsentUpdate()
        // Old databases are deleted only on this path, never when startup waits for onboarding or
        // sign-in that does not finish.
        dictionaryDatabaseValidator.deleteOldDatabases()
        scheduleDailyNotificationIfNeeded()
        appRatingManager.onLaunch()
    }

    /**
     * Mirrors onPremiumDeactivated: ads manager first, then user state, then the tracked status.
     */
    private fun onPremiumActivated() {
        adsManager.restorePremiumState()
        userAccessor.refreshPremiumState()
        billingAnalyticsInteractor.trackUpgradeStatus(true)
    }

    private fun onPremiumDeactivated() {
        adsManager.resetPremiumState()
        userAccessor.refreshPremiumState()
        billingAnalyticsInteractor.trackUpgradeStatus(false)
    }

    private fun initBilling() {
        // A null purchase list is turned into an empty list, so onPurchasesUpdated gets no null
        // from here.
        billingManager.initialize(
            this,
            { billingResult, purchases ->
                onPurchasesUpdated(billingResult, purchases?.toList() ?: emptyList())
            },
            { message ->
                viewModel.publishErrorMessage(message)
            },
        )
        refreshPurchases()
    }

    private fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        AppLogger.debug(
            HomeActivity::class.java.simpleName,
            null,
            "onPurchasesUpdated() response: " + billingResult.responseCode,
        )
        // Any other response code, or a null list, is only logged.
        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Only purchases whose products include "sub1" are validated; others are ignored.
                if (purchase.products.contains("sub1")) {
                    // The receipt is saved before the state check, so a purchase not in state 1
                    // still has its receipt stored, and nothing else runs.
                    viewModel.validatePurchase(purchase) { receipt ->
                        billingManager.saveReceipt(receipt)
                        if (purchase.purchaseState != 1) {
                            return@validatePurchase
                        }
                        billingAnalyticsInteractor.trackPaymentSucceeded()
                        // A trial is tracked only when the receipt's paymentState is not 1 and it
                        // is marked as a trial; 7 and 12 are passed as they stand.
                        if (receipt.paymentState != 1 && receipt.isTrialPeriod) {
                            billingAnalyticsInteractor.trackTrialStarted(
                                Date(receipt.startTimeMillis),
                                Date(receipt.expiryTimeMillis),
                                7,
                                12,
                            )
                        }
                        // Acknowledgement is requested without waiting: its callback only logs,
                        // and the upgrade is tracked and premium activated at once.
                        billingManager.acknowledgePurchase(purchase) {
                            AppLogger.debug(javaClass.simpleName, null, "onAcknowledgePurchaseResponse: success")
                        }
                        billingAnalyticsInteractor.trackUpgrade()
                        onPremiumActivated()
                        // An open onboarding screen reports the purchase itself
                        val onboardingActivity = OnboardingContainerActivity.instance?.get()
                        // Finishing the onboarding screen with 445 makes its result callback call
                        // requestRefresh, so it is not also called below.
                        if (onboardingActivity != null) {
                            onboardingActivity.setResult(RESULT_OK, OnboardingContract.buildResultIntent(445))
                            onboardingActivity.finish()
                            return@validatePurchase
                        }
                        // Reached only when no onboarding screen is open.
                        viewModel.requestRefresh()
                    }
                }
            }
        }
    }

    override fun showPremiumUpsell(showPremiumScreen: Boolean) {
        // The callback returns early for premium users. Otherwise it tells the view model and
        // publishes the showPremiumScreen value for the UI.
        billingManager.checkSubscription(showPremiumScreen) {
            if (userAccessor.getUserInfo().isPremium) {
                return@checkSubscription
            }
            viewModel.onPremiumUpsellRequested()
            viewModel.publishBooleanState(showPremiumScreen)
        }
    }

    /** The premium offer's subscribe button (PremiumSinglePlanContainer) buys the plan. */
    override fun onSubscribeClicked() = billingManager.purchaseCurrentSku()

    /**
     * Example: stored date null and grace receipt expiry 1700000000000 returns that Date; a stored
     * date always wins; both null returns null.
     */
    override fun getSubscriptionExpiryDate(): Date? {
        val dateFromStorage = userStorageManager.getUser().subscriptionExpiresDate
        val gracePeriodReceipt = billingManager.gracePeriodReceipt()
        return if (dateFromStorage == null && gracePeriodReceipt != null) {
            Date(gracePeriodReceipt.expiryTimeMillis)
        } else {
            dateFromStorage
        }
    }

    /**
     * Example: a successful query with a "sub1" purchase in state 1 is acknowledged, validated and
     * activated. In another state it is only validated, with the receipt saved. Failed queries
     * change nothing.
     */
    override fun refreshPurchases() {
        billingManager.queryPurchases { billingResult, purchases ->
            if (billingResult.responseCode == 0) {
                val subscription = purchases.firstOrNull { it.products.contains("sub1") }
                if (subscription == null) {
                    // With no subscription, deactivation runs only when the stored user is not
                    // premium; a stored premium user is left as is.
                    if (!userStorageManager.getUser().isPremium) {
                        onPremiumDeactivated()
                    }
                } else {
                    if (subscription.purchaseState == 1) {
                        // Acknowledgement is sent before validation starts, independently of its
                        // outcome.
                        billingManager.acknowledgePurchase(subscription) {
                            AppLogger.debug(javaClass.simpleName, null, "onAcknowledgePurchaseResponse: success")
                        }
                    }
                    viewModel.validatePurchase(subscription) { receipt ->
                        billingManager.saveReceipt(receipt)
                        if (subscription.purchaseState == 1) {
                            onPremiumActivated()
                        }
                    }
                }
            }
        }
    }

    override fun onAuthenticationChanged() {
        // Re-checks the subscription when the signed-in account changes.
        billingManager.refreshSubscription()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as the referrer in onResume, see this one.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // handle incoming intent.
        val uri: Uri? = intent.data
        // A view intent with data takes precedence; the notification extra is used only when that
        // branch does not apply.
        val extraNotificationTarget = intent.getStringExtra("NotificationTarget")
        if (Intent.ACTION_VIEW == intent.action && uri != null) {
            // Example: a uri whose host is "internal" and path "/remove-ads" opens the upsell and
            // leaves the intent's data and action untouched.
            if (uri.host == "internal" && uri.path == "/remove-ads") {
                showPremiumUpsell(false)
            } else {
                // Example: path "/ejemplos/casa" searches "casa"; with no path segments nothing is
                // searched, but data and action are still cleared.
                val pathSegments = uri.pathSegments
                if (pathSegments.size > 0) {
                    when (pathSegments[0]) {
                        "ejemplos",
                        "frases",
                        "verbos",
                        "conjugate",
                        "phrases",
                        "examples",

                        -> {
                        }
                    }

                    val lastPathSegment = uri.lastPathSegment
                    openSearchQuery(lastPathSegment ?: "")
                }
                intent.data = null
                intent.action = null
            }
        } else if (extraNotificationTarget != null) {
            // Tapped on notification
            viewModel.logNotificationEvent()
            // The extra's text becomes the search query, and the extra is then removed so it is
            // not handled again.
            openSearchQuery(extraNotificationTarget)
            intent.removeExtra("NotificationTarget")
        }
    }

    private fun openSearchQuery(query: String) {
        // The query is stored in history before navigating, so deep links, notification taps and
        // web Search events all add entries.
        searchHistoryStorageManager.addQuery(query)
        viewModel.navigateToReference(query)
    }

    /*
     * Logs undelivered background errors, skipping I/O and interruption errors.
     */
    private fun installErrorHandler() {
        // Only release builds replace RxJava's global error handler.
        if (!buildConfigAccessor.isDebug()) {
            RxJavaPlugins.setErrorHandler { throwable ->
                var error: Throwable? = throwable
                // One level of wrapping in UndeliverableException is removed first, so the wrapped cause decides
                // whether the error is skipped.
                if (error is UndeliverableException) {
                    error = error.cause
                }
                if (error is IOException || error is InterruptedException) {
                    return@setErrorHandler
                }
                // The cause can be null when the wrapper had none; the ?. call then prints
                // nothing.
                error?.printStackTrace()
            }
        }
    }

    private fun observeNavigationRequests(navController: NavHostController) {
        // Collection stops below STARTED and restarts when the activity returns to STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.myEffect.collect { effect ->
                    handleNavigationRequest(effect, navController)
                }
            }
        }
    }

    private fun observeNavigationEvents(navController: NavHostController) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationEvents.collect { route ->
                    navController.navigate(route)
                }
            }
        }
    }

    /** Carries out what a web page asked of the web-view navigator (HomeActivityPlanCollector hands it on). */
    internal fun handleNavigationEvent(
        event: NavigationEvent,
        navController: NavHostController,
    ) {
        // Maps each web-view event either to navController navigation, to LearningHelpActivity, or
        // to a view-model action.
        when (event) {
            is NavigationEvent.OpenUrl -> navController.navigateWithOptions(event.route)
            is NavigationEvent.Navigate -> navController.navigateWithOptions(event.command)
            is NavigationEvent.OpenHelp -> with(LearningHelpActivity) { launch(event.url) }
            is NavigationEvent.Search -> openSearchQuery(event.query)
            is NavigationEvent.OpenItem -> viewModel.navigateToReference(event.word)
            // Course-list requests open the premium upsell with its default argument.
            NavigationEvent.OpenCourseList -> showPremiumUpsell()
            NavigationEvent.Logout -> viewModel.logOut()
        }
    }

    private fun handleNavigationRequest(
        navigationRequest: NavigationRequest,
        navController: NavHostController,
    ) {
        when (navigationRequest) {
            is NavigationRequest.Navigate -> {
                // Example: a request arriving while the search screen is current first leaves
                // search with navigateUp, so the new destination is not stacked over it.
                if (navController.currentDestination?.route == SearchDestination.route) {
                    navController.navigateUp()
                }
                navController.navigate(
                    navigationRequest.destination.route,
                    navigationRequest.destination.navOptions,
                )
            }

            is NavigationRequest.OpenPronunciation -> {
                // Open details are popped first so repeated requests do not stack reference pages;
                // the view model fills both callback parameters and the Pronunciation tab is
                // preselected.
                DetailsNavigation.popDetails(navController)
                with(WordDetailsNavigator) {
                    navController.navigateToReferencePage(
                        viewModel,
                        viewModel,
                        WordDetailsTab.Pronunciation,
                        navigationRequest.word,
                    )
                }
            }

            is NavigationRequest.OpenLearningHelp -> {
                with(LearningHelpActivity) { launch(navigationRequest.topic) }
            }

            is NavigationRequest.OpenWordDetails -> {
                // Same as the pronunciation case, but with no tab preselected and the page chosen
                // by query.
                DetailsNavigation.popDetails(navController)
                with(WordDetailsNavigator) {
                    navController.navigateToReferencePage(
                        viewModel,
                        viewModel,
                        query = navigationRequest.query,
                    )
                }
            }

            NavigationRequest.OpenHome -> {
                // Home state is reset before navigating, so the home tab opens from its initial
                // state.
                viewModel.resetHomeState()
                navController.navigateWithPopUp(NavCommand.Builder(HomeTab.Home.route).build())
            }

            // Handled the same way as the web-view course-list event.
            NavigationRequest.RemoveAds -> {
                showPremiumUpsell()
            }
        }
    }
}
