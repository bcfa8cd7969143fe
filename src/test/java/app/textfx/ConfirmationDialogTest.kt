/*
 * Shows ConfirmationDialog under AppTheme with texts from string resources. The dialog sits inside
 * a box far wider than the dialog may be. The test checks the resolved title, that the message
 * keeps within the dialog's maximum width, and that the confirm button calls onConfirm.
 */
package app.textfx

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ui.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfirmationDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsItsTextsUnderTheThemeKeepsToTheDialogWidthAndConfirms() {
        var confirmed = 0
        compose.setContent {
            AppTheme {
                // The box is wider than the dialog's maximum, so only the dialog's own limit can
                // hold the message to its width.
                Box(Modifier.width(1000.dp)) {
                    ConfirmationDialog(
                        title = stringResource(R.string.connectivity_none_title),
                        text = stringResource(R.string.connectivity_none_msg).repeat(6),
                        confirmText = stringResource(R.string.connectivity_open_settings_cta),
                        onConfirm = { confirmed++ },
                        onDismiss = {},
                    )
                }
            }
        }
        compose.onNodeWithText("No internet connection").assertExists()
        // The repeated message is matched by substring as one node; its unclipped bounds are used
        // so that any part drawn past the limit still counts.
        val message = compose.onNodeWithText("Check your connection", substring = true).getUnclippedBoundsInRoot()
        assertTrue(message.right - message.left <= ScreenBreakpoints.dialogMaxWidth)
        compose.onNodeWithText("Open settings").performClick()
        // One click runs onConfirm exactly once.
        assertEquals(1, confirmed)
    }
}
