/*
 * Shows PdfViewerScreen for the por vs. para cheat sheet and uses its two toolbar actions. The
 * second action starts a chooser whose inner intent views the PDF through a content URI that names
 * a copy of the bundled asset. The test reads that copy from external files to check that it is a
 * PDF. The first action calls onCloseClicked.
 */
package cheatsheet

import android.content.Intent
import androidx.activity.ComponentActivity
import java.io.File
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.model.premiumresources.PremiumResourceHubPageContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PdfViewerScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aCheatSheetOpensItsBundledPdfAndSharesItThroughTheFileProvider() {
        val sheet = PremiumResourceHubPageContent.porVsPara
        var closed = false
        compose.setContent {
            AppTheme {
                PdfViewerScreen(fileName = sheet.fileName, folderName = sheet.folderName, onCloseClicked = { closed = true })
            }
        }
        compose.waitForIdle()

        // The toolbar holds close, then "open with".
        compose.onAllNodes(hasClickAction())[1].performClick()
        // The chooser wraps the real intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload needs API 33 or later.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        val open = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("application/pdf", open.type)
        // The path is the provider's external_files root followed by the URL-encoded file name of
        // the sheet.
        assertEquals("content://com.caltavik.caltavik.provider/external_files/Por%20vs.%20Para", open.data.toString())
        // The URI names the copy that the viewer made of the bundled asset.
        val pdf = File(compose.activity.getExternalFilesDir("external_files"), sheet.fileName).readBytes()
        // Read as ISO-8859-1 so each byte maps to one character; the header and the sheet's title
        // show that the copy is the real PDF.
        assertTrue(String(pdf, Charsets.ISO_8859_1).startsWith("%PDF") && String(pdf, Charsets.ISO_8859_1).contains("(Por vs. Para)"))

        compose.onAllNodes(hasClickAction())[0].performClick()
        // The first toolbar action ran onCloseClicked.
        assertTrue(closed)
    }
}
