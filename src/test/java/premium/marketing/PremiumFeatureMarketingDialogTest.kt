/*
 * Shows the dialog for an image offer, then switches the same dialog to the writing coach through
 * Compose state. Each button's callback is recorded in click order, and the final list proves
 * which callback each button reached.
 */
package premium.marketing

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.caltavik.caltavik.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

/**
 * The premium marketing dialog: each feature shows its own title; an image offer's second button turns
 * to text search, the writing coach's only closes.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumFeatureMarketingDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theSecondButtonSearchesByTextExceptForTheWritingCoachWhereItCloses() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val clicks = mutableListOf<String>()
        // Held in state, so changing it recomposes the dialog in place instead of setting content
        // again.
        val type = mutableStateOf(MarketingTranslationType.Image)
        compose.setContent {
            AppTheme {
                PremiumFeatureMarketingDialog(
                    translationType = type.value,
                    isUpgrade = false,
                    onStartTrialButtonClick = { clicks += "trial" },
                    onOpenTextSearchClick = { clicks += "search" },
                    onDismissClick = { clicks += "dismiss" },
                )
            }
        }

        compose.onNodeWithText(context.getString(R.string.marketing_image_title)).assertExists()
        compose.onNodeWithText(context.getString(R.string.labels_open_text_search)).performClick()
        // runOnIdle makes the change only after the first click's work has settled.
        compose.runOnIdle { type.value = MarketingTranslationType.WritingCoach }
        compose.onNodeWithText(context.getString(R.string.writing_coach_title)).assertExists()
        // In the writing coach, the close button must reach onDismissClick, not the text search.
        compose.onNodeWithText(context.getString(R.string.labels_close)).performClick()
        compose.onNodeWithText(context.getString(R.string.labels_start_writing_coach)).performClick()
        // Exactly three entries, so no button fired a second callback.
        assertEquals(listOf("search", "dismiss", "trial"), clicks)
    }
}
