/*
 * Checks that BrowserActivity's launch extension builds an intent that opens the URL in the
 * browser's WebView. It also checks that the web view's user agent carries the app's prefix.
 */
package com.caltavik.caltavik.feature.browser

import android.app.Activity
import android.webkit.WebView
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.browser.BrowserActivity.Companion.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    @Test
    fun launchOpensTheUrlInTheBrowsersWebView() {
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        opener.launch("https://www.legal-pages.example/company/tos", title = "Terms")
        // Robolectric does not start the activity, so the intent that launch recorded is taken
        // back from the opener's shadow.
        val intent = shadowOf(opener).nextStartedActivity

        // The DI component injects the build config before onCreate (AppComponent.injectBrowser).
        val controller = Robolectric.buildActivity(BrowserActivity::class.java, intent)
        // setup runs the lifecycle through resume, by which point onCreate has loaded the URL.
        val activity = controller.setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        assertEquals("https://www.legal-pages.example/company/tos", shadowOf(webView).lastLoadedUrl)
        // Only the prefix of the user agent is fixed, and whatever follows it is not checked.
        assertTrue(webView.settings.userAgentString.startsWith("SD android v1.0 "))
    }
}
