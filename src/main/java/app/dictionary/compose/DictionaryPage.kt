/*
 * Adds dictionary content to a lazy list in a fixed order: an optional suggested-content card, an
 * optional usage note, then one item per dictionary entry. Each entry is drawn as a headword, part
 * of speech or sense, depending on its kind. largeIndent adds a 42dp horizontal inset throughout.
 * isUserBasic and onClickAndUserIsBasic only affect the suggested card, while onTranslationClicked
 * is passed only to sense items.
 */
package app.dictionary.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.tables.thenIf
import app.dictionary.model.DictionaryContentItem
import app.dictionary.model.DictionaryPageUiDetails
import app.dictionary.model.getContentType
import app.translation.PartOfSpeech
import app.translation.SenseDetailsItem
import app.translation.SmallHeadword
import app.dictionary.model.Translation as WordTranslationRow
import app.ui.suggested.addSuggestedContentItem
import feature.referencepage.UsageNote
import ui.theme.AppTheme

/**
 * Must be called from a lazy list's content builder. The order of the calls below is the order the
 * items appear on screen.
 */
fun LazyListScope.dictionaryPage(
    dictionaryPageUiDetails: DictionaryPageUiDetails,
    largeIndent: Boolean,
    isUserBasic: Boolean,
    onTranslationClicked: (WordTranslationRow) -> Unit,
    onClickAndUserIsBasic: () -> Unit
) {
    // The card is added only when suggestedContentData is non-null. For basic users
    // usesIntentToOpenPdf is false.
    if (dictionaryPageUiDetails.suggestedContentData != null) {
        addSuggestedContentItem(
            key = "DICTIONARY_SUGGESTED_CONTENT_CARD_KEY",
            suggestedContentData = dictionaryPageUiDetails.suggestedContentData,
            usesIntentToOpenPdf = !isUserBasic,
            addHorizontalPadding = largeIndent,
            onClickAndUserIsBasic = onClickAndUserIsBasic,
        )
    }

    if (dictionaryPageUiDetails.usageNote != null) {
        // These String keys cannot collide with the Int index keys used for dictionary items
        // below.
        item(
            key = "USAGE_NOTE_KEY",
            contentType = "USAGE_NOTE_CONTENT_TYPE",
        ) {
            // With largeIndent the 42dp padding is applied inside the theme padding, so each side
            // gets horizontalPadding plus 42dp.
            UsageNote(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimensions.horizontalPadding,
                        end = AppTheme.dimensions.horizontalPadding,
                    )
                    .padding(top = AppTheme.dimensions.verticalPadding)
                    .fillMaxWidth()
                    .thenIf(largeIndent) { padding(horizontal = 42.dp) },
                usageText = dictionaryPageUiDetails.usageNote,
            )
        }
    }

    // Keys are list positions, so duplicate entries still get unique keys. Inserting an entry
    // shifts the keys of every later entry. Content types let Compose reuse layouts between
    // entries of the same kind.
    itemsIndexed(
        items = dictionaryPageUiDetails.dictionaryItems,
        key = { index, _ -> index },
        contentType = { _, item -> item.getContentType() },
    ) { _, item ->
        when (item) {
            is DictionaryContentItem.HeadwordItem -> SmallHeadword(Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (largeIndent) 42.dp else AppTheme.dimensions.verticalPadding,
                    vertical = AppTheme.dimensions.verticalPadding,
                ), item)

            is DictionaryContentItem.PartOfSpeechItem -> PartOfSpeech(Modifier
                .fillMaxWidth()
                .padding(horizontal = if (largeIndent) 42.dp else AppTheme.dimensions.verticalPadding)
                .padding(vertical = AppTheme.dimensions.horizontalPadding), item)

            is DictionaryContentItem.SenseItem -> {
                // Only sense items are wrapped for text selection. Entry kinds not matched above
                // produce no UI.
                SelectionContainer {
                    SenseDetailsItem(
                        Modifier.fillMaxWidth(),
                        details = item,
                        indented = largeIndent,
                        onTranslationClick = onTranslationClicked,
                    )
                }
            }

            else -> {}
        }
    }
}
