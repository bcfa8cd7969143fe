/*
 * Sets up a fifth start and checks the rating prompt's two buttons. Rate us must ask for the store
 * page of this package and stop further prompts. Later must lead to the remind dialog.
 */
package com.caltavik.caltavik.feature.apprating

import android.content.Intent
import androidx.compose.ui.test.hasText
import app.rating.RatingPrefs
import appstate.AppStatePreferences
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The fifth start asks for a rating; Rate us opens the store page, Later offers to remind. */
@RunWith(RobolectricTestRunner::class)
class AppRatingTest : StartedAppTest() {
    @Before
    fun fourStartsBefore() {
        AppStatePreferences(context).setOnboardingStarted(true)
        // Onboarding is marked started so this start skips the first-start path, and with four
        // recorded starts the launch is the one that prompts.
        RatingPrefs(context).launchCount = 4
    }

    @Test
    fun rateUsOpensTheStorePage() = launch {
        waitFor("Enjoying the app?")
        tap("Rate us")
        val store = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store URL is built from the app's own package name.
        assertEquals("market://details?id=" + context.packageName, store.dataString)
        // After Rate us, canPrompt is false, so the prompt does not come back.
        assertFalse(RatingPrefs(context).canPrompt)
    }

    @Test
    fun laterOffersToRemind() = launch {
        waitFor("Enjoying the app?")
        tap("Later")
        waitFor(hasText("Remind me later"), hasText("Rate now"), hasText("No, thanks"))
    }
}
