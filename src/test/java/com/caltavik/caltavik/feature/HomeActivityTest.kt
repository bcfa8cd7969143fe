/*
 * Starts the whole app through StartedAppTest's launch and drives HomeActivity as a user would.
 * The tests cover onboarding on a first start, search, deep links, web-view navigation, the ad
 * label, the daily notification, the bottom tabs, the offline dialog and low storage. Each test
 * waits for Compose nodes or view state through until and waitFor, which idle the main looper
 * while polling. Device state such as network and free space is set before launch, because the
 * start reads it.
 */
package com.caltavik.caltavik.feature

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import analytics2.AppUrls
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import app.date.DateUtils
import app.dictionary.di.DatabaseModule
import app.session.UserPreferences
import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity
import com.caltavik.caltavik.network.di.NetworkModule_ProvideRalteToApiFactory
import com.caltavik.caltavik.notification.NotificationReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import ralteto.RalteToSyncer

/** The start: App builds the component and HomeActivity runs with its navigation. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : StartedAppTest() {
    @Test
    fun aFirstStartShowsHomeWithItsTabsAndOpensOnboarding() {
        launch {
            // On a first start, Home asks for the onboarding activity at once, and its own tabs
            // still render behind it.
            assertEquals(OnboardingContainerActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            waitFor(hasText("Home"), hasText("Vocabulary"), hasText("More"))
        }
    }

    @Test
    fun aWordSearchedFromHomeOpensItsEntry() {
        launch {
            // search types the word into the search bar and submits it with the IME action, and
            // the entry shows its translation.
            search("casa")
            waitFor(hasText("house", substring = true))
        }
    }

    @Test
    fun aSiteLinkOpensItsWord() {
        // An ACTION_VIEW intent whose path ends in the word, aimed at HomeActivity explicitly,
        // must open that word's entry.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplesite.example/translate/casa"), context, HomeActivity::class.java)) {
            waitFor(hasText("house", substring = true))
        }
    }

    @Test
    fun aWordLinkInAWebPageOpensItsEntry() {
        launch {
            waitFor(hasText("Home"))
            // What LinkInterceptWebViewClient hands the web-view navigator for a page's link to /conjugate/casa.
            it.webViewDestinationsNavController.navigate(webview.navigation.NavigationEvent.OpenItem("casa"))
            waitFor(hasText("house", substring = true))
        }
    }

    @Test
    fun theAdLabelAboveTheBarOpensThePremiumOffer() {
        launch {
            waitFor(adLabel)
            compose.onNode(adLabel, useUnmergedTree = true).performClick()
            // The premium offer is a view layout, so the test polls for its button by id instead
            // of a Compose node.
            until { it.findViewById<View>(com.caltavik.caltavik.R.id.cta_button) != null }
        }
    }

    @Test
    fun tappingTheDailyNotificationOpensTheWordOfTheDay() {
        // The sync fills the cache database from the server before the receiver runs, so the
        // notification has a word to announce.
        val dao = DatabaseModule.provideRalteToDao(DatabaseModule.provideRalteToCacheDatabase(context))
        val api = NetworkModule_ProvideRalteToApiFactory.provideRalteToApi(retrofit)
        runBlocking { RalteToSyncer(dao, api, UserPreferences(context), DateUtils()).syncRalteTo() }

        // The receiver posts its notification asynchronously, so the wait idles the main looper
        // for up to 10,000 ms until one appears.
        NotificationReceiver().onReceive(context, Intent(context, NotificationReceiver::class.java))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            notifications.allNotifications.isNotEmpty()
        }
        val notification = notifications.allNotifications.single()
        // The word is the notification text up to its first space, for example "casa - house"
        // gives "casa". Text without a space is used whole.
        val word = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substringBefore(" ")

        // The saved intent of the notification's PendingIntent relaunches Home as a tap would
        // deliver it.
        launch(shadowOf(notification.contentIntent).savedIntent) {
            waitForTheEntryOf(word)
        }
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        launch { activity ->
            mapOf("Learn" to AppUrls.learnUrl, "Vocabulary" to AppUrls.vocabularyUrl, "Grammar" to AppUrls.grammarUrl).forEach { (tab, url) ->
                waitFor(hasTestTag("navTab_$tab"))
                compose.onNodeWithTag("navTab_$tab").performClick()
                // A web tab shows in a WebView, so the test searches every web view under the
                // decor view for one whose last loaded URL is that tab's AppUrls value.
                until { webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl == url } }
            }
            compose.onNodeWithTag("navTab_More").performClick()
            waitFor(hasText("Word of the day"), hasText("Conjugation drill"))
            // Pronunciation sits under More as a round button, which is tapped above its label.
            touchButtonAbove("Pronunciation")
            until { webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl == AppUrls.pronunciationUrl } }
            compose.onNodeWithTag("navTab_Home").performClick()
            waitFor(hasTestTag("searchBar"))
        }
    }

    /** Offline, a web tab opens the no-internet dialog, which Dismiss closes. */
    @Test
    fun offlineAWebTabOpensTheNoInternetDialog() {
        // This goes after the @Before hook that sets the device online, so the app starts without
        // internet.
        setOnline(false)
        launch {
            waitFor(hasTestTag("navTab_Learn"))
            compose.onNodeWithTag("navTab_Learn").performClick()
            waitFor("No internet connection")
            tap("Dismiss")
            until { compose.onAllNodes(hasText("No internet connection")).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun aDeviceTooFullForTheDictionaryShowsTheInvalidDatabaseRoute() {
        // With 1,000 blocks in total and only 10 free, this replaces the roomy figures that
        // StartedAppTest registers, so the start finds too little space for the dictionary.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000, 10, 10)
        launch { waitFor(hasText("Not enough storage")) }
    }
}
