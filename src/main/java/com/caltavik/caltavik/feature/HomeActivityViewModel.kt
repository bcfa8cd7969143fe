/*
 * Backs the home screen by turning UI calls into events on shared flows that the activity
 * collects, and by passing one-off actions (logout, user refresh, notification toggle, receipt
 * validation, database warmup, analytics) to injected collaborators. Three interfaces are
 * delegated to injected objects, so their members are reached through this class too. At
 * construction it starts mirroring cookie updates into AuthService for as long as viewModelScope
 * lives. The flows created here with MutableSharedFlow() have no replay or buffer, so an event
 * emitted while nothing collects is lost, and with collectors present, emit suspends until each
 * has taken it.
 */
package com.caltavik.caltavik.feature

import app.preferences.AdsGdprPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioPlayerAnalytics
import com.android.billingclient.api.Purchase
import com.caltavik.caltavik.db.dictionary.DictionaryDatabase
import com.caltavik.caltavik.model.BillingReceipt
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.network.auth.AuthService
import app.data.tables.Logger
import app.data.tables.RemoteConfigHolder
import app.cookies.CookieStore
import melvavan.style.HomeActionsController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.FirebaseLoggingHandler
import notifications.NotificationsPreferences
import feature.referencepage.ViewCallbacks
import referencepage.ReferencePageNavQueryHandler
import app.sync.LogOutHandler
import app.sync.ReceiptValidator
import app.sync.UserRefresher
import util.errorMessageFlow
import webnavigation.NavigationRequest
import analytics.WotdAnalytics

/**
 * ViewModel for the HomeActivity.
 * Manages UI state and coordinates user interactions with the main screen.
 */
class HomeActivityViewModel(
    private val refreshUser: UserRefresher,
    private val notificationsPreferencesStorageManager: NotificationsPreferences,
    private val validateBillingReceipt: ReceiptValidator,
    private val logOutUseCase: LogOutHandler,
    private val homeActionsController: HomeActionsController,
    private val firebaseConfig: RemoteConfigHolder,
    private val audioPlayerControlsManager: AudioPlayerAnalytics,
    private val referencePageNavQueryHandler: ReferencePageNavQueryHandler,
    private val referencePageDetailsTabPreselectionCoordinator: ViewCallbacks,
    private val dictionaryDatabase: DictionaryDatabase,
    private val ralteToAnalyticsInteractor: WotdAnalytics,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
    adsStorageManager: AdsGdprPreferences,
    cookiesHandler: CookieStore,
) : ViewModel(),
    AudioPlayerAnalytics by audioPlayerControlsManager,
    ReferencePageNavQueryHandler by referencePageNavQueryHandler,
    ViewCallbacks by referencePageDetailsTabPreselectionCoordinator {

    // Refresh signal for component updates
    object RefreshSignal

    // Event flows for component communication
    private val refreshFlow = MutableSharedFlow<Boolean>()
    /**
     * Carries only the RefreshSignal object, so collectors learn that a refresh was asked for but
     * get no details.
     */
    private val refreshSignalFlow = MutableSharedFlow<RefreshSignal>()
    private val errorMessageFlow: MutableSharedFlow<String> = errorMessageFlow()
    private val navigateToReferenceFlow = MutableSharedFlow<NavigateToReferencePage>()

    // Ads configuration
    private val _isAdsEnabled = adsStorageManager.hasGDPR == 1
    /**
     * Read once when the view model is built, so later preference changes are not seen here. Only
     * a stored value of exactly 1 enables ads. Any other value, such as 0 or 2, gives false.
     */
    val isAdsEnabled: Boolean get() = _isAdsEnabled
    /**
     * A null stored string becomes "", so callers never receive null.
     */
    val adsKey: String = adsStorageManager.gdprString.orEmpty()

    init {
        // Set up cookie synchronization
        viewModelScope.launch {
            // collectLatest cancels the block still running for an older cookie set when a newer
            // one arrives. This means a pending switch to Main may never save the older set, and
            // only the latest is sure to reach AuthService.
            cookiesHandler.cookieFlow().collectLatest { newCookies ->
                withContext(Dispatchers.Main) {
                    AuthService.saveAuthCookies(newCookies)
                }
            }
        }
    }

    // Exposed flows
    val refreshSignals: SharedFlow<RefreshSignal> get() = refreshSignalFlow.asSharedFlow()
    val navigateToReferenceEvents: SharedFlow<NavigateToReferencePage> get() = navigateToReferenceFlow
    val refreshEvents: SharedFlow<Boolean> get() = refreshFlow.asSharedFlow()
    val errorMessages: SharedFlow<String> get() = errorMessageFlow.asSharedFlow()

    // The requests HomeActivity carries out and the routes it opens; nothing in this view model sends any yet.
    private val navigationRequestFlow = MutableSharedFlow<NavigationRequest>()
    val myEffect: SharedFlow<NavigationRequest> get() = navigationRequestFlow.asSharedFlow()
    private val navigationRouteFlow = MutableSharedFlow<String>()
    val navigationEvents: SharedFlow<String> get() = navigationRouteFlow.asSharedFlow()

    // The activity reports these; no state here depends on them.
    fun onDestinationChanged(route: String?) {}

    fun setConfigurationChanged(changed: Boolean) {}

    fun onPremiumUpsellRequested() {}

    /** Home reloads its content when it is shown next. */
    fun resetHomeState() {
        // Only raises the controller's flag. This method never clears it.
        homeActionsController.setShouldRefresh(true)
    }

    /**
     * Checks if Firebase feature is enabled.
     */
    fun isFirebaseFeatureEnabled(): Boolean {
        // Answers from the remote config holder on every call, so nothing is cached here.
        return firebaseConfig.isNimbusEnabled()
    }

    /**
     * Logs out the current user.
     */
    fun logOut() {
        logOutUseCase.logOut()
    }

    data class NavigateToReferencePage(val query: String)

    /**
     * Requests a refresh of the UI.
     */
    fun requestRefresh() {
        /**
         * Launching lets callers that do not suspend fire the event. The coroutine stays suspended
         * in emit until every current collector has received the signal.
         */
        viewModelScope.launch {
            refreshSignalFlow.emit(RefreshSignal)
        }
    }

    /**
     * Navigates to a reference page.
     */
    fun navigateToReference(query: String) {
        // Wraps the query in NavigateToReferencePage so collectors of navigateToReferenceEvents
        // get it as one event. It is dropped if nothing is collecting.
        viewModelScope.launch {
            navigateToReferenceFlow.emit(NavigateToReferencePage(query))
        }
    }

    /**
     * Refreshes the user.
     */
    fun refreshUser() {
        viewModelScope.launch {
            // Any result of fetchUser is ignored here, and the call is cancelled if viewModelScope
            // is cleared first.
            refreshUser.fetchUser()
        }
    }

    /**
     * Sets notification preferences.
     */
    fun setNotificationsEnabled(isEnabled: Boolean) {
        notificationsPreferencesStorageManager.setNotificationsEnabled(isEnabled)
    }

    /**
     * Updates player refresh state.
     */
    fun updatePlayerRefresh(shouldRefresh: Boolean) {
        homeActionsController.setPlayerRefresh(shouldRefresh)
    }

    /**
     * Publishes a refresh event.
     */
    fun publishBooleanState(value: Boolean) {
        viewModelScope.launch {
            // The same Boolean is passed through unchanged. Both true and false are delivered as
            // events.
            refreshFlow.emit(value)
        }
    }

    /**
     * Publishes an error message.
     */
    fun publishErrorMessage(message: String) {
        viewModelScope.launch {
            errorMessageFlow.emit(message)
        }
    }

    /**
     * Validates purchase receipt asynchronously.
     */
    fun validatePurchase(purchase: Purchase, onSuccess: (BillingReceipt) -> Unit) {
        // The validation runs on the IO dispatcher. Only a Success reaches onSuccess, so on any
        // error the callback is never called and the outcome is only logged.
        viewModelScope.launch(Dispatchers.IO) {
            val result = validateBillingReceipt.validateReceipt(purchase)
            when (result) {
                is ApiOperationResult.Success -> {
                    withContext(Dispatchers.Main) {
                        // Switching to Main lets the callback touch UI state with the validated
                        // receipt.
                        onSuccess(result.value)
                    }
                }
                // NetworkError is matched by equality rather than type, and its toString() is
                // logged because it carries no message.
                ApiOperationResult.Error.NetworkError -> {
                    Logger.log(
                        this::class.java.simpleName,
                        null,
                        result.toString()
                    )
                }
                is ApiOperationResult.Error.ApiError -> {
                    Logger.log(
                        this::class.java.simpleName,
                        null,
                        result.message
                    )
                }
                is ApiOperationResult.Error.UnknownError -> {
                    // A null message is logged as an empty string.
                    Logger.log(
                        this::class.java.simpleName,
                        null,
                        result.message ?: ""
                    )
                }
            }
        }
    }

    /**
     * Warms up the dictionary database.
     */
    fun warmUpDatabase() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reading readableDatabase opens the database, so that cost is paid here on IO
                // rather than by the first query. The returned handle is discarded.
                dictionaryDatabase.openHelper.readableDatabase
            } catch (e: Exception) {
                // A failed warmup is reported to Firebase and not rethrown, so the caller never
                // learns of it.
                firebaseLoggingHandler.logMessage("Database warmup failed.")
                firebaseLoggingHandler.logException(e)
            }
        }
    }

    /**
     * Logs a word of the day event coming from a notification.
     */
    fun logNotificationEvent() {
        // Always records today's word as opened from a notification. Callers whose open came from
        // anywhere else would be counted under the same source.
        ralteToAnalyticsInteractor.trackWotdOpened(
            today = true,
            source = "notification"
        )
    }

    /**
     * Passes the call straight to the tab preselection coordinator and does nothing of its own.
     */
    override fun onDestroy() {
        referencePageDetailsTabPreselectionCoordinator.onDestroy()
    }
}
