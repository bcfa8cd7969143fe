package com.caltavik.caltavik.feature.settings.legal

import analytics.ConsentAnalytics
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.feature.browser.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.theme.AppTheme

/** J32: the legal screen opens the privacy policy and the terms in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class LegalScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun policyAndTermsOpenInTheBrowser() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val model = LegalViewModel(ConsentAnalytics(analytics.AnalyticsServiceImpl(context)), SignInServer.pageViewTracker())
        compose.setContent { AppTheme { LegalScreenContainer(model = model, onBackClick = {}) } }

        compose.onNodeWithText("Privacy Policy").performClick()
        val privacy = shadowOf(context).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, privacy.component?.className)
        assertEquals("https://www.legal-pages.example/company/privacy", privacy.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithText("Terms of Use").performClick()
        assertEquals("https://www.legal-pages.example/company/tos", shadowOf(context).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
    }
}
