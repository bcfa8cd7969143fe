/*
 * Renders one dictionary translation entry as clickable styled text and reports which word was
 * tapped. buildAnnotatedText lays out the letter, the words with their genders, then register
 * labels, context and regions, tagging each word with an annotation named after itself. The
 * composable remembers that text and the display-text list. On a tap it looks up annotations at
 * the offset under each list entry as tag and passes the first hit, trimmed, to onClick.
 */
package app.translation

import android.content.Context
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.dictionary.model.Translation as Translation2
import app.data.tables.StyledText
import com.caltavik.caltavik.R
import ui.theme.ThemeAccessor

@Composable
fun Translation(
    modifier: Modifier = Modifier,
    translation: Translation2,
    onClick: (String) -> Unit
) {
    val primaryColor = ThemeAccessor.getColorScheme().primary
    val urlColor = ThemeAccessor.getExtendedColors().textColors.secondary
    val context = LocalContext.current

    // Keyed on translation and both colors, so a theme change rebuilds the text.
    val clickMap = remember(translation, primaryColor, urlColor) {
        buildTranslationText(
            translation = translation,
            context = context,
            primaryColor = primaryColor,
            urlColor = urlColor
        )
    }

    // Keyed only on translation, since the list does not depend on the colors.
    val translations = remember(translation) {
        getTranslationList(translation)
    }

    ClickableText(
        text = clickMap,
        modifier = modifier,
        style = ThemeAccessor.getTypography().bodyLarge,
        onClick = { offset ->
            // The first translation annotated at the tapped offset is reported
            translations.forEach { text ->
                clickMap.getStringAnnotations(
                    tag = text,
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // Empty entries are skipped; the labelled return leaves the click lambda, so
                    // later entries are not checked.
                    if (text.isNotEmpty()) {
                        onClick(text.trim())
                        return@ClickableText
                    }
                }
            }
        }
    )
}

fun buildTranslationText(
    translation: Translation2,
    context: Context,
    primaryColor: Color,
    urlColor: Color
): AnnotatedString = buildAnnotatedText(
    translation,
    context,
    primaryColor,
    urlColor
)

fun getTranslationList(translation: Translation2): List<String> {
    return extractTranslations(translation)
}

/**
 * For letter a with words casa of gender F and hogar with no gender, the result reads a. casa (f),
 * hogar, with a. bold and each word segment link-styled in the primary color.
 */
private fun buildAnnotatedText(
    translation: Translation2,
    context: Context,
    primaryTranslateColor: Color,
    urlColor: Color
): AnnotatedString {
    val annotatedString = AnnotatedString.Builder()

    val letter = translation.letter
    annotatedString.append(
        StyledText.boldStyled(
            styledString = StyledText.toAnnotatedString("$letter.")
        )
    )

    // An empty list yields the letter followed by the bold no-translation string, with nothing
    // tappable.
    if (translation.translations.isEmpty()) {
        annotatedString.append(
            StyledText.boldStyled(
                styledString = StyledText.toAnnotatedString(
                    " ${context.getString(R.string.no_translation)}"
                ),
            )
        )
    } else {
        translation.translations.forEachIndexed { index, translationObj ->
            val translationWord: String = translationObj.text
            val localGender = translationObj.gender

            // An empty word shows the no-translation string without an annotation, so it cannot be
            // tapped.
            if (translationWord.isEmpty()) {
                annotatedString.append(
                    StyledText.boldStyled(
                        styledString = StyledText.toAnnotatedString(" ${context.getString(R.string.no_translation)}")
                    )
                )
            } else {
                // Each translation word carries itself as tag so a tap can be resolved back to it
                annotatedString.pushStringAnnotation(
                    tag = translationWord,
                    annotation = translationWord
                )

                val genderText = if (localGender != null) {
                    " (${localGender.lowercase()})"
                } else ""

                // The comma is part of the word's annotated segment; only the last word gets none.
                val separator = if (index == translation.translations.lastIndex) "" else ","

                annotatedString.append(
                    StyledText.linkStyled(
                        color = primaryTranslateColor,
                        styledString = StyledText.toAnnotatedString(
                            " $translationWord$genderText$separator"
                        )
                    )
                )
                // Closes the annotation so it spans only this word, its gender and its separator;
                // without it, later segments would carry the tag too.
                annotatedString.pop()
            }
        }
    }

    // Register labels, then non-empty context, then regions follow, each in parentheses in the
    // secondary text color.
    translation.registerLabels.forEach { registerKey ->
        annotatedString.append(
            StyledText.colorStyled(
                color = urlColor,
                styledString = StyledText.toAnnotatedString(
                    " ($registerKey)"
                )
            )
        )
    }

    translation.translationContext?.takeIf {
        it.isNotEmpty()
    }?.let {
        annotatedString.append(
            StyledText.colorStyled(
                color = urlColor,
                styledString = StyledText.toAnnotatedString(
                    " (${translation.translationContext})"
                )
            )
        )
    }

    translation.greenRegions.forEach { greenRegionKey ->
        annotatedString.append(
            StyledText.colorStyled(
                color = urlColor,
                styledString = StyledText.toAnnotatedString(
                    " ($greenRegionKey)"
                )
            )
        )
    }

    return annotatedString.toAnnotatedString()
}

/**
 * Uses displayText, keeping the order of translation.translations.
 */
private fun extractTranslations(translation: Translation2): List<String> {
    return translation.translations.map { it.displayText }
}
