/*
 * Shows a pronunciation's spelling in one of two ways: as a wrapping row of tappable syllables, or
 * as plain headline text when no syllable list is given. A tap on a syllable sends only its id to
 * the caller, which chooses what to play and which id to pass back as selected.
 */
package pronunciation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pronunciation3.Syllable
import ui.theme.ThemeAccessor

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderSpellings(
    modifier: Modifier = Modifier,
    syllables: List<Syllable>?,
    text: String?,
    selectedSyllableId: String?,
    showSelection : Boolean = true,
    enabled: Boolean,
    onPlaySyllableClicked: (syllableId: String) -> Unit,
) {

    // A null list, not an empty one, picks the text branch; an empty list draws an empty row.
    if (syllables != null) {
        FlowRow(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Top,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            for (index in syllables.indices) {
                // Keyed on the list instance and the index, so the remembered syllable is read
                // again when either changes.
                val syllable: Syllable = remember(syllables, index) { syllables[index] }
                // A syllable shows as played only if showSelection is true and its id equals
                // selectedSyllableId; enabled becomes isHighlighted for every item.
                SyllableItem(
                    Modifier.padding(vertical = 2.dp),
                    syllable = syllable,
                    isPlayed = showSelection && selectedSyllableId == syllable.id,
                    isHighlighted = enabled,
                    onPlaySyllableClicked = {
                        onPlaySyllableClicked(syllable.id) //just relay
                    })
            }
        }

    } else {

        Text(text ?: "", modifier = modifier, style = ThemeAccessor.typography.headlineMedium)

    }

}
