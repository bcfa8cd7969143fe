/*
 * Calls the companion launch extension from a plain set-up Activity, then builds
 * LearningHelpActivity from the intent that call recorded. The test checks that the first WebView
 * in the new activity's view tree last loaded the URL that was passed to launch.
 */
package com.caltavik.caltavik.feature.raldanix.help

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.caltavik.caltavik.feature.raldanix.help.LearningHelpActivity.Companion.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LearningHelpActivityTest {
    @Test
    fun launchShowsTheHelpPageInTheHubWebView() {
        // Any set-up activity can open the help page; Robolectric records the intent it starts
        // instead of starting the activity.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        opener.launch("https://help.dictionary.example/articles/42")

        // The activity is built from the recorded intent, so it receives exactly the extras that
        // launch put there.
        val controller = Robolectric.buildActivity(LearningHelpActivity::class.java, shadowOf(opener).nextStartedActivity)
        // The DI component injects the build config before onCreate (AppComponent.injectLearningHelp).
        val activity = controller.setup().get()
        // Idling runs work posted during setup, such as the page load.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = findWebView(activity.window.decorView)!!
        assertEquals("https://help.dictionary.example/articles/42", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when the tree
     * holds none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
