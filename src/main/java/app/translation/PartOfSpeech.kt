/*
 * Renders a part-of-speech label as one line of uppercase text in the secondary theme colour. It
 * joins the title value with an optional gender string resource, and isShownFirst sets which of
 * the two comes first.
 */
package app.translation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.dictionary.model.DictionaryContentItem
import ui.theme.ThemeAccessor

@Composable
fun PartOfSpeech(modifier: Modifier = Modifier, pos: DictionaryContentItem.PartOfSpeechItem) {
    val context = LocalContext.current
    // The joined text is cached per pos and then uppercased, so a title "noun" with gender string
    // "m" shown first becomes "NOUN M".
    val text = remember(pos) {
        if (pos.title.genderRes != null) {
            if (pos.title.isShownFirst) {
                pos.title.titleValue + " " + context.getString(pos.title.genderRes!!)
            } else {
                context.getString(pos.title.genderRes!!) + " " + pos.title.titleValue
            }
        } else {
            pos.title.titleValue.uppercase()
        }
    }.uppercase()

    Text(
        text = text,
        modifier = modifier,
        color = ThemeAccessor.extendedColors.textColors.secondary,
        style = ThemeAccessor.typography.labelSmall
    )
}
