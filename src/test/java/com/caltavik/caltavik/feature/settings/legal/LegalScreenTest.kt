/*
 * Signs in, opens settings, taps Legal and then each policy link. Each tap must start
 * BrowserActivity with the page's URL in Intent.EXTRA_TEXT.
 */
package com.caltavik.caltavik.feature.settings.legal

import android.content.Intent
import com.caltavik.caltavik.feature.StartedAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.caltavik.caltavik.feature.browser.BrowserActivity

/** Settings' Legal row opens the legal screen, which opens the privacy policy and the terms in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class LegalScreenTest : StartedAppTest() {
    @Test
    fun policyAndTermsOpenInTheBrowser() {
        signIn("legal")
        launch {
            openSettings("L")
            tap("Legal")
            tap("Privacy Policy")
            // nextStartedActivity removes the intent it returns, so the later call sees the Terms
            // intent.
            val privacy = shadowOf(context).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, privacy.component?.className)
            // The browser receives its URL as the EXTRA_TEXT string.
            assertEquals("https://www.legal-pages.example/company/privacy", privacy.getStringExtra(Intent.EXTRA_TEXT))

            tap("Terms of Use")
            assertEquals("https://www.legal-pages.example/company/tos", shadowOf(context).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
