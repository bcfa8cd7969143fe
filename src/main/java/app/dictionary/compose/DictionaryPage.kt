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
import app.translation.WordTranslationRow
import app.translation.renderSmallHeadword
import app.ui.suggested.addSuggestedContentItem
import feature.referencepage.UsageNote
import ui.theme.AppTheme

/**
 * Adds items in a fixed order: an optional suggested card, an optional usage note, then one item
 * per dictionary entry.
 */
fun LazyListScope.dictionaryPage(
    dictionaryPageUiDetails: DictionaryPageUiDetails,
    largeIndent: Boolean,
    isUserBasic: Boolean,
    onTranslationClicked: (WordTranslationRow) -> Unit,
    onClickAndUserIsBasic: () -> Unit
) {
    // Without suggested data no card is added, so no item with this key exists.
    if (dictionaryPageUiDetails.suggestedContentData != null) {
        addSuggestedContentItem(
            scope = this,
            key = "DICTIONARY_SUGGESTED_CONTENT_CARD_KEY",
            suggestedContentData = dictionaryPageUiDetails.suggestedContentData,
            isUserBasic = isUserBasic,
            largeIndent = largeIndent,
            onClickAndUserIsBasic = onClickAndUserIsBasic,
        )
    }

    if (dictionaryPageUiDetails.usageNote != null) {
        item(
            key = "USAGE_NOTE_KEY",
            contentType = "USAGE_NOTE_CONTENT_TYPE",
        ) {
            // When largeIndent is set, 42dp is added on both sides inside the theme padding.
            UsageNote(
                modifier = Modifier
                    .padding(
                        start = AppTheme.dimensions.horizontalPadding,
                        end = AppTheme.dimensions.topPadding,
                    )
                    .padding(top = AppTheme.dimensions.verticalPadding)
                    .fillMaxWidth()
                    .thenIf(largeIndent) { padding(horizontal = 42.dp) },
                usageNote = dictionaryPageUiDetails.usageNote,
            )
        }
    }

    // Keys are list positions, so an entry keeps its key only while its index stays the same. The
    // content type comes from each item, so rows of one kind share a type.
    itemsIndexed(
        items = dictionaryPageUiDetails.dictionaryItems,
        key = { index, _ -> index },
        contentType = { _, item -> item.getContentType() },
    ) { _, item ->
        when (item) {
            is DictionaryContentItem.HeadwordItem -> Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (largeIndent) 42.dp else AppTheme.dimensions.verticalPadding,
                    vertical = AppTheme.dimensions.verticalPadding,
                )
                .renderSmallHeadword(item)

            is DictionaryContentItem.PartOfSpeechItem -> Modifier
                .fillMaxWidth()
                .padding(horizontal = if (largeIndent) 42.dp else AppTheme.dimensions.verticalPadding)
                .padding(vertical = AppTheme.dimensions.horizontalPadding)
                .PartOfSpeech(item)

            is DictionaryContentItem.SenseItem -> {
                // Only sense rows are selectable; headword and part-of-speech rows sit outside any
                // selection container.
                SelectionContainer {
                    Modifier
                        .fillMaxWidth()
                        .SenseDetailsItem(
                            sense = item,
                            largeIndent = largeIndent,
                            onTranslationClicked = onTranslationClicked,
                        )
                }
            }

            else -> {}
        }
    }
}
