/*
 * Adds one suggested-content card to a lazy list under the given key. The fixed contentType lets
 * Compose reuse compositions between such cards. A click either opens the bundled PDF through the
 * asset helper, showing a short toast if that fails, or hands control to the caller's callback.
 */
package app.ui.suggested

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dictionary.model.SuggestedContentData
import app.data.tables.thenIf
import app.util.openPdfFromAssets
import feature.referencepage.SuggestedContentCard
import ui.theme.ThemeAccessor

fun LazyListScope.addSuggestedContentItem(
    key: String,
    suggestedContentData: SuggestedContentData,
    usesIntentToOpenPdf: Boolean,
    addHorizontalPadding: Boolean,
    onClickAndUserIsBasic: () -> Unit
) {
    // Keys must be unique within the list, and Compose throws when it finds a duplicate.
    item(key = key, contentType = "SUGGESTED_CONTENT_CARD_CONTENT_TYPE") {
        val context = LocalContext.current

        SuggestedContentCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ThemeAccessor.dimensions.contentPadding)
                .thenIf(addHorizontalPadding) {
                    padding(horizontal = 42.dp)
                },
            showCaret = usesIntentToOpenPdf,
            labelRes = suggestedContentData.titleRes,
            contentName = suggestedContentData.contentName,
        ) {
            // When usesIntentToOpenPdf is false, nothing is opened here, and the callback alone
            // decides what happens.
            if (usesIntentToOpenPdf) {
                context.openPdfFromAssets(
                    fileName = suggestedContentData.fileName,
                    folderName = suggestedContentData.folderName,
                    onError = {
                        Toast.makeText(
                            context,
                            "Could not open pdf app",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                )
            } else {
                onClickAndUserIsBasic()
            }
        }
    }
}
