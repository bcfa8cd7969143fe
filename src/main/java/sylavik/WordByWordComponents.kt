/*
 * Renders one row of a word-by-word translation, with the query word on the left and up to two
 * translated words on the right, each half taking equal width through weight(1f). WordByWordEntry
 * is the public entry point; it passes the first two translations' display text to
 * TranslatedWords. TranslatedWords builds one annotated string with tagged ranges and maps a tap
 * offset back to the word under it. Taps on either side go out through the same onWordClicked
 * callback as a bare String, so the receiver cannot tell which side was tapped.
 */
package sylavik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.data.tables.StyledText
import app.data.tables.clickableNoRipple
import app.dictionary.model.WordByWordTranslation
import ui.theme.ThemeAccessor

@Composable
private fun QueryWord(modifier: Modifier = Modifier, text: String) {
    // The underlined string is rebuilt only when text changes. Its style range is given explicitly
    // as 0 to text.length, so it covers the whole word once the word is appended after it.
    val annotatedWord = remember(text) {
        buildAnnotatedString {
            addStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline,
                ),
                start = 0,
                end = text.length,
            )
            append(text)
        }
    }
    // Long query words are cut to a single line with an ellipsis instead of wrapping.
    Text(
        text = annotatedWord,
        modifier = modifier,
        color = ThemeAccessor.extendedColors.secondaryText.base,
        style = ThemeAccessor.typography.bodyLarge,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun TranslatedWords(
    modifier: Modifier = Modifier,
    firstWord: String?,
    secondWord: String?,
    onWordClicked: (String) -> Unit
) {
    val separatorColor = ThemeAccessor.extendedColors.divider.base
    // When there is no first word, a plain, non-clickable "..." placeholder is shown and any
    // second word is ignored.
    if (firstWord == null) {
        Text(
            text = "...",
            modifier = modifier,
            style = ThemeAccessor.typography.bodyLarge,
        )
    } else {
        // Keyed on both words and the separator colour, so a theme change also rebuilds the
        // string. The tap handler below reads annotations from this same instance.
        val str = remember(firstWord, secondWord, separatorColor) {
            buildAnnotatedString {
                addStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline
                    ),
                    start = 0,
                    end = firstWord.length,
                )
                // This tag marks the first word's range so the tap handler can recover the word
                // from a character offset.
                addStringAnnotation(
                    tag = "TAG_FIRST_QUICKDEF",
                    annotation = firstWord,
                    start = 0,
                    end = firstWord.length
                )
                append(firstWord)
                // Example: firstWord "cat" and secondWord "dog" give "cat | dog". The separator
                // takes offsets 3 to 6, and the second word's style and annotation span 6 to 9.
                if (secondWord != null) {
                    append(
                        StyledText.colorStyled(
                            StyledText.toAnnotatedString(" | "),
                            color = separatorColor
                        )
                    )
                    // The second word starts right after the 3-character " | " separator
                    addStyle(
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline
                        ),
                        start = firstWord.length + 3,
                        end = firstWord.length + 3 + secondWord.length,
                    )
                    addStringAnnotation(
                        tag = "TAG_SECOND_QUICKDEF",
                        annotation = secondWord,
                        start = firstWord.length + 3,
                        end = firstWord.length + 3 + secondWord.length
                    )
                    append(secondWord)
                }
            }
        }
        // A tap checks the offset for the first word's tag, then for the second's. An offset with
        // neither, such as one inside the separator, returns without calling onWordClicked. For
        // "cat | dog", offset 7 matches only the second tag and reports "dog".
        ClickableText(
            text = str,
            modifier = modifier,
            style = ThemeAccessor.typography.bodyLarge,
            onClick = { offset ->
                val word =
                    str.getStringAnnotations(
                        "TAG_FIRST_QUICKDEF",
                        offset,
                        offset
                    ).firstOrNull()?.item
                        ?: str.getStringAnnotations(
                            "TAG_SECOND_QUICKDEF",
                            offset,
                            offset
                        ).firstOrNull()?.item
                        ?: return@ClickableText
                onWordClicked(word)
            }
        )
    }
}

@Composable
fun WordByWordEntry(
    modifier: Modifier = Modifier,
    entry: WordByWordTranslation,
    onWordClicked: (String) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        QueryWord(
            Modifier
                .weight(1f)
                .padding(end = ThemeAccessor.dimensions.columnSpacing)
                .clickableNoRipple {
                    // The query word is reported only when at least one translation exists, which
                    // matches the "..." placeholder shown on the right for an empty list.
                    if (entry.translations.isNotEmpty()) {
                        onWordClicked(entry.queryWord)
                    }
                },
            entry.queryWord
        )

        // Only the first two translations are shown. With a single translation, getOrNull(1)
        // yields null, which drops both the separator and the second word.
        TranslatedWords(
            Modifier
                .weight(1f)
                .padding(start = ThemeAccessor.dimensions.columnSpacing),
            entry.translations.firstOrNull()?.displayText,
            entry.translations.getOrNull(1)?.displayText,
            onWordClicked
        )
    }
}
