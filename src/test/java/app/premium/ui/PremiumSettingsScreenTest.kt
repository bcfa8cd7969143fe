/*
 * Builds PremiumSettingsViewModel from the module providers and renders PremiumSettingsContainer
 * in the app theme. It checks that a user with no stored purchase has premiumState None and sees
 * the status text, the expiry label with "unknown" and the saveFlashcard string.
 */
package app.premium.ui

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.preferences.PremiumStatePreferences
import app.session.UserPreferences
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.settings.premium.PremiumSettingsViewModel
import modules.DateTimeModule
import modules.PremiumStateModule
import modules.UiLanguageAccessorModule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumSubscriptionSource
import ui.theme.AppTheme

/** Premium settings, joined as the modules build them, show an unpaid user the free state. */
@RunWith(RobolectricTestRunner::class)
class PremiumSettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun anUnpaidUserSeesNoSubscriptionAndNoEndDate() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Fresh preferences hold no purchase, so the premium state provided here is free.
        val model = PremiumSettingsViewModel(
            PremiumStateModule.provide(PremiumStatePreferences(context), UserPreferences(context)),
            DateTimeModule.provide(),
            UiLanguageAccessorModule.provide(context),
        )
        compose.setContent { AppTheme { PremiumSettingsContainer(model = model, onBackClick = {}) } }

        assertEquals(PremiumSubscriptionSource.None, model.premiumState)
        // With no end date, the expiry label is followed by the literal text " unknown".
        compose.onNodeWithText(context.getString(R.string.premium_settings_expiry_label) + " unknown").assertExists()
        compose.onNodeWithText(context.getString(R.string.premium_settings_status)).assertExists()
        // Expected texts are loaded from resources, so the checks follow the strings of the
        // current configuration.
        compose.onNodeWithText(context.getString(R.string.saveFlashcard)).assertExists()
    }
}
