/*
 * Turns app lifecycle and navigation moments into named events and user properties sent through
 * the analytics service. It reads flags and counts from the storage managers, the UI language
 * accessor and the build config. Install tracking sends only while a stored first-open flag is
 * true, and it clears that flag first. Open-source tracking also writes the referrer authority
 * back to analytics storage. Session start sends the service's stored session count plus one.
 */
package analytics

import android.net.Uri
import buildconfig.BuildConfigAccessor
import language.UiLanguageAccessor
import app.session.UserStorageManager
import java.util.Locale

class AppAnalyticsTracker(
    private val analyticsService: AnalyticsService,
    private val languageAccessor: UiLanguageAccessor,
    private val userStorageManager: UserStorageManager,
    private val analyticsStorageManager: AnalyticsStorageManager,
    private val buildConfigAccessor: BuildConfigAccessor,
) {

    fun flush() {
        analyticsService.flush()
    }

    fun trackAppInstall() {
        // The flag is cleared before anything is sent, so a later call skips both the property and
        // the event until the flag becomes true again.
        if (analyticsStorageManager.isFirstAppOpen) {
            analyticsStorageManager.isFirstAppOpen = false
            analyticsService.sendUserProperty {
                putProperty("Daily Notifications", true)
            }
            analyticsService.sendEvent("App Install")
        }
    }

    fun trackAppOpen(foregrounded: Boolean) {
        analyticsService.sendEvent("App Open") {
            putParam("type", if (foregrounded) "foregrounded" else "launched")
        }
    }

    fun trackAppOpenSource(uri: Uri?) {
        val source = when {
            // Branches are checked in order: an http or https scheme wins, then two exact referrer
            // strings. A null uri has a null scheme and prints as "null", which matches neither
            // string, so it reaches the null branch as "Regular Open".
            uri?.scheme == "https" || uri?.scheme == "http" -> "Deep Link"
            uri.toString() == "android-app://com.google.android.googlequicksearchbox" -> "Search API"
            uri.toString() == "android-app://notification.example" -> "WOTD Notification"
            uri == null -> "Regular Open"
            else -> "Other"
        }
        // Only the authority is stored, so a null uri, or one without an authority, stores null.
        analyticsStorageManager.referrer = uri?.authority
        analyticsService.sendUserProperty {
            putProperty("app_source_session", source)
        }
    }

    fun trackDomainUserProperty() {
        analyticsService.sendUserProperty {
            // The value is one of two fixed hosts, chosen by the build's secondary-domain flag.
            putProperty(
                "domain",
                if (buildConfigAccessor.isSecondaryDomain()) "www.site-two.example" else "www.site-one.example"
            )
        }
    }

    fun trackMoreMenuOpened() {
        analyticsService.sendEvent("More Menu Opened")
    }

    fun trackNavigationItemSelected(source: String, category: String?) {
        analyticsService.sendEvent("Navigation Item Selected") {
            // A null category is passed on as null rather than skipped.
            putParam("category", category)
            putParam("current tab", source)
        }
    }

    fun trackSessionEnd() {
        analyticsService.sendEvent("Session End") {
            putParam(
                "Number of queries this session",
                userStorageManager.numberOfQueriesThisSession()
            )
        }
    }

    fun trackSessionStart() {
        // The stored count plus one, e.g. 4 stored sessions gives total_sessions 5; this method
        // only sends that value as a property.
        val sessions = analyticsService.getCount("total_sessions") + 1
        analyticsService.sendUserProperty {
            putProperty("total_sessions", sessions)
            putProperty("ui_lang", languageAccessor.uiLanguage())
            // The language comes from the default locale, which can differ from the ui_lang value
            // above it.
            putProperty("user_lang", Locale.getDefault().language)
            putProperty(
                "First Time User",
                userStorageManager.isFirstTimeUser
            )
        }
    }
}
