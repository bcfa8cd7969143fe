/*
 * Signs a user in, then drives the home screen in two launches. In the first, the test scrolls the
 * homeFeed list to the "Food" tile and taps it, which must load the vocabulary URL in a web view.
 * It then goes back through the Home tab to "Learn without ads", which must show a view with the
 * cta_button id. In the second launch, tapping today's Spanish word must open that word's entry.
 */
package com.caltavik.caltavik.feature.home

import analytics2.AppUrls
import android.view.View
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home shows the server's feed and the word of the day; tiles open their pages (web page, premium offer, entry). */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : StartedAppTest() {
    @Test
    fun showsTheFeedAndTheWordOfTheDayAndTilesOpenTheirPages() {
        signIn("inicio")
        // The word is read before any launch so that the second launch can find its tile by text.
        val todaysWord = todaysSpanishWord()
        launch { activity ->
            val feed = hasTestTag("homeFeed")
            waitFor("Greetings")
            scrollTo("Food", feed)
            tap("Food")
            until { webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl == AppUrls.vocabularyUrl } }

            // The Home tab brings the feed back after the web page; the scroll below searches the
            // same homeFeed node again.
            compose.onNode(hasTestTag("navTab_Home")).performClick()
            scrollTo("Learn without ads", feed)
            tap("Learn without ads")
            until { activity.findViewById<View>(R.id.cta_button) != null }
        }
        // A second launch starts home again, so the word tile is looked for from a new feed rather
        // than from the premium offer screen.
        launch {
            scrollTo(todaysWord, hasTestTag("homeFeed"))
            tap(todaysWord)
            waitForTheEntryOf(todaysWord)
        }
    }
}
