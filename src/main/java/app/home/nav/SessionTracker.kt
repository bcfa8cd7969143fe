package app.home.nav

import analytics.AppAnalyticsTracker
import analytics.AnalyticsInteractor as PageViewTracker
import analytics.UserAnalytics
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.data.tables.Logger
import app.session.UserStorageManager
import app.settings.DictionaryStorageManager
import kotlinx.coroutines.launch

/**
 * Tracks the app session for analytics:
 *
 * - **App Open**: reported on every start, with whether a start happened before
 * - **Session Start / End**: only when the count of starts goes from zero to one
 *   and back to zero
 */
 class SessionTracker(
     private val appAnalyticsInteractor: AppAnalyticsTracker,
     private val generalAnalyticsInteractor: PageViewTracker,
     private val userAnalyticsInteractor: UserAnalytics,
     private val userStorageManager: UserStorageManager,
     private val dictionaryStorageManager: DictionaryStorageManager
 ): DefaultLifecycleObserver {

     // Number of starts not yet matched by a stop
     private var startDepth = 0
     
     // Whether onStart has run before
    private var hasStarted = false

    /**
     * Session work runs only on the first of a run of starts; repeated starts while one is already
     * open only add to the count and report App Open.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (startDepth == 0) {
            Logger.log(SessionTracker::class.java.simpleName, null, "Session Start")
            generalAnalyticsInteractor.identifyUser("Session Start")
            appAnalyticsInteractor.trackSessionStart()
            // People properties are sent only for a logged-in user.
            if (userStorageManager.isLoggedIn()) {
                userAnalyticsInteractor.setPeopleProperties(userStorageManager.getUser())
            }
            // Session state is cleared before settings load, so each session begins from freshly
            // loaded settings.
            userStorageManager.resetSessionCounters()
            userStorageManager.resetSessionQueriesCount()
            userStorageManager.refreshUserInfo()
        }
        // Incremented after the zero check, so the check sees the count from before this start.
        startDepth++
        
        appAnalyticsInteractor.trackAppOpen(foregrounded = hasStarted)
        if (!hasStarted) hasStarted = true
    }

    override fun onStop(owner: LifecycleOwner) {
        // Decremented before the check, so only the stop matching the first start ends the
        // session.
        startDepth--
        if (startDepth == 0) {
            Logger.log(SessionTracker::class.java.simpleName, null, "Session End")
            appAnalyticsInteractor.trackSessionEnd()
            userStorageManager.resetSessionCounters()
            userStorageManager.resetSessionQueriesCount()
            userStorageManager.clearSession()
            // The session's reference-page view count is reset in the owner's lifecycle scope
            // rather than blocking onStop.
            owner.lifecycleScope.launch {
                dictionaryStorageManager.resetReferenceSessionViews()
            }
        }
        super.onStop(owner)
    }
}
