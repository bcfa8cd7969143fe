/*
 * Adds one lazy-list row per phrase from a successful phrases state, keyed by phrase id so rows
 * keep their identity across updates. Each row is a PhraseWithTranslations whose horizontal
 * padding depends on compact mode. Its audio clicks are wrapped into an AudioData tagged
 * AudioSource.Phrases before they reach the caller's callback.
 */
package app.phrases.ui

import analytics.AudioSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.model.audio.AudioData
import com.caltavik.caltavik.model.referencepage.TranslationPhrase
import app.phrases2.PhrasesState
import ui.theme.ThemeAccessor

/**
 * The row's audio callback yields three values: the first two fill AudioData's first two
 * arguments, and the third is forwarded as the Boolean beside that AudioData.
 */
fun LazyListScope.phraseItems(
    phrasesUiState: PhrasesState,
    showTranslations: Boolean,
    isCompact: Boolean,
    onAudioButtonClicked: (AudioData, Boolean) -> Unit,
    isCurrentlyPlaying: (String) -> Boolean,
    onPhraseClick: (String) -> Unit,
) {
    var phrases: List<TranslationPhrase>
    // Any state other than Success adds no items, so loading and error states leave this
    // section of the list empty.
    if (phrasesUiState is PhrasesState.Success) {
        // The underline check below reads lastIndex from this same list. With three phrases,
        // lastIndex is 2, so rows 0 and 1 get an underline and row 2 does not.
        phrases = phrasesUiState.phrases
    } else {
        return
    }

    // phrases
    itemsIndexed(
        items = phrases,
        key = { _, phrase -> phrase.id },
        contentType = { _, _ -> "PHRASE_ITEM_CONTENT_TYPE" },
    ) { index, phrase ->
        PhraseWithTranslations(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = if (isCompact) 42.dp else ThemeAccessor.dimensions.spacing,
                    ),
            translationPhrase = phrase,
            showUnderline = index != phrasesUiState.phrases.lastIndex,
            isFirst = isCompact,
            isPlaying = showTranslations,
            onAudioButtonClick = { phraseValue, isAutoplay, autoplay ->
                onAudioButtonClicked(
                    AudioData(
                        phraseValue,
                        isAutoplay,
                        false,
                        AudioSource.Phrases,
                        null,
                    ),
                    autoplay,
                )
            },
            isCurrentlyPlaying = isCurrentlyPlaying,
            onPhraseClick = onPhraseClick,
        )
    }
}
