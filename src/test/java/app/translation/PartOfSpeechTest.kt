/*
 * Renders PartOfSpeech for a noun whose title carries the feminine gender resource. It checks that
 * the displayed line joins the uppercased part of speech and that resource's text.
 */
package app.translation

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.R
import app.dictionary.model.DictionaryContentItem
import com.caltavik.caltavik.model.dictionary.PartOfSpeechTitle
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PartOfSpeechTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsThePartOfSpeechWithItsGenderLabelFromResources() {
        compose.setContent {
            AppTheme {
                PartOfSpeech(
                    pos = DictionaryContentItem.PartOfSpeechItem(
                        PartOfSpeechTitle("noun", R.string.dictionary_abbr_gender_feminine)
                    )
                )
            }
        }
        // The part of speech is uppercased and followed, after a space, by the resolved gender
        // abbreviation.
        compose.onNodeWithText("NOUN F").assertIsDisplayed()
    }
}
