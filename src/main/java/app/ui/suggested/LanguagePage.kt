package app.ui.suggested

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import kotlinx.collections.immutable.ImmutableList
import app.conjugation3.addConjugationItems
import app.conjugation4.ConjugationUiState
import app.data.tables.thenIf
import app.dictionary.compose.CopyrightLabel
import app.dictionary.compose.dictionaryPage
import app.dictionary.model.DictionaryExamplesState
import app.dictionary.model.DictionaryPageUiDetails
import app.dictionary.model.ReferencePageUiState
import app.dictionary.model.SuggestedContentData
import app.examples.compose.examplesPage
import app.phrases.ui.phraseItems
import app.phrases2.PhrasesState
import app.pronunciation2.pronunciationItems
import pronunciation.player.PronunciationPlayerState
import evrenor.LanguageDetailsTab
import evrenor.LanguageDetailsTabRow
import ui.theme.AppTheme
import com.caltavik.caltavik.model.audio.AudioData
import conjugation.ParticipleArticleType
import app.pronunciation3.Region
import pronunciation.PronunciationLabel
import pronunciation.player.PronunciationPlayerProperties

fun LazyListScope.languagePage(
    isEnToEs: Boolean,
    availableTabs: ImmutableList<LanguageDetailsTab>,
    dictionaryPageUiDetails: DictionaryPageUiDetails,
    conjugationUiState: ConjugationUiState?,
    suggestedContentData: SuggestedContentData?,
    examplesState: DictionaryExamplesState?,
    phrasesUiState: PhrasesState,
    pronunciationsListItems: ImmutableList<PronunciationLabel>?,
    pronunciationPlayerState: PronunciationPlayerState,
    player: Player?,
    selectedTab: LanguageDetailsTab?,
    isAudioEnabled: Boolean,
    isPronunciationEnabled: Boolean,
    showTopPadding: Boolean,
    isFeatureEnabled: Boolean,
    onSelectedPageChanged: (LanguageDetailsTab) -> Unit,
    onAudioButtonClicked: (AudioData, Boolean, Boolean) -> Unit,
    onSlowAudioButtonClicked: (AudioData, Boolean, Boolean) -> Unit,
    isCurrentlyPlaying: (String, Boolean, Region?) -> Boolean,
    onExampleClicked: (String) -> Unit,
    onCollapseTenseSectionClick: (String, Boolean) -> Unit,
    onPhraseClick: (String) -> Unit,
    onTranslationClicked: (String) -> Unit,
    onVerbClicked: (String) -> Unit,
    onVerbQuickdefClicked: (String) -> Unit,
    onClickAndUserIsBasic: () -> Unit,
    onOpenConjugationGrammarArticle: (String?, ParticipleArticleType?) -> Unit,
    onPlayPronunciationVideo: (String, String?, Boolean, Boolean, PronunciationPlayerProperties) -> Unit,
    onPlaySyllable: (String, String?, PronunciationPlayerProperties, Boolean) -> Unit,
) {
    item(key = "LANGUAGE_DETAILS_TABS_KEY_" + if (isEnToEs) "EN_TO_ES_SUFFIX" else "ES_TO_EN_SUFFIX", contentType = "LANGUAGE_DETAILS_TABS_CONTENT_TYPE") {
        LanguageDetailsTabRow(
            modifier = Modifier
                .fillMaxWidth()
                .thenIf(showTopPadding) { padding(horizontal = 42.dp) },
            tabs = availableTabs,
            selectedTab = selectedTab ?: LanguageDetailsTab.Dictionary,
            onSelectedTabChange = onSelectedPageChanged
        )
    }
    when (selectedTab ?: LanguageDetailsTab.Dictionary) {
        LanguageDetailsTab.Dictionary -> {
            // The dictionary page receives the inverse flag: isFeatureEnabled = true means
            // isUserBasic = false.
            dictionaryPage(
                dictionaryPageUiDetails = dictionaryPageUiDetails,
                largeIndent = showTopPadding,
                isUserBasic = !isFeatureEnabled,
                // A translation row opens the entry of its first translation.
                onTranslationClicked = { onTranslationClicked(it.translations.firstOrNull()?.text.orEmpty()) },
                onClickAndUserIsBasic = onClickAndUserIsBasic,
            )
        }

        LanguageDetailsTab.Conjugation -> {
            // Translations in the conjugation list are enabled only for the ES-to-EN direction. A
            // null conjugationUiState is forwarded unchanged, and the two-argument audio callback
            // is widened by appending true.
            addConjugationItems(
                state = conjugationUiState,
                suggestedContent = suggestedContentData,
                isFeatureEnabled = isFeatureEnabled,
                isTranslationEnabled = !isEnToEs,
                isLargeLayout = showTopPadding,
                isAudioEnabled = isAudioEnabled,
                onAudioButtonClicked = { audioData, isPlaying, ->
                    onAudioButtonClicked(
                        audioData,
                        isPlaying,
                        true
                    )
                },
                isCurrentlyPlaying = { audioUrlOrText -> isCurrentlyPlaying(audioUrlOrText, false, null) },
                onCollapseTenseSectionClick = onCollapseTenseSectionClick,
                onVerbClicked = onVerbClicked,
                onClickAndUserIsBasic = onClickAndUserIsBasic,
                onOpenConjugationGrammarArticle = onOpenConjugationGrammarArticle,
                onVerbQuickdefClicked = onVerbQuickdefClicked
            )
        }

        LanguageDetailsTab.Example -> {
            // Here showTopPadding drives isCompact, whereas the dictionary page receives it as
            // largeIndent. Playback state is looked up by URL or text alone, with the flag fixed
            // to false and no region.
            examplesPage(
                state = examplesState,
                showAudioButton = isAudioEnabled,
                isCompact = showTopPadding,
                onAudioButtonClicked = { audioData, isPlaying, ->
                    onAudioButtonClicked(
                        audioData,
                        isPlaying,
                        true
                    )
                },
                isCurrentlyPlaying = { audioUrlOrText -> isCurrentlyPlaying(audioUrlOrText, false, null) },
                onExampleClicked = onExampleClicked
            )
        }

        // Pronunciation is the only page that forwards its slow-audio callback and the only one
        // that passes false as the third audio argument.
        LanguageDetailsTab.Pronunciation -> {
            // The page is built outside a modal. The slow-audio button follows isAudioEnabled and
            // video playback follows isPronunciationEnabled. isCurrentlyPlaying is passed through
            // unwrapped, so this page supplies its own flag and Region to the caller's check.
            pronunciationItems(
                labels = pronunciationsListItems,
                pronunciationPlayerState = pronunciationPlayerState,
                player = player,
                isIndented = showTopPadding,
                isInModal = false,
                showSlowAudio = isAudioEnabled,
                showVideos = isPronunciationEnabled,
                onPlayPronunciationVideo = onPlayPronunciationVideo,
                onPlaySyllable = onPlaySyllable,
                onAudioClicked = { audioData, isPlaying, ->
                    onAudioButtonClicked(
                        audioData,
                        isPlaying,
                        false
                    )
                },
                onSlowAudioClicked = { audioData, isPlaying, ->
                    onSlowAudioButtonClicked(
                        audioData,
                        isPlaying,
                        false
                    )
                },
                isCurrentlyPlaying = isCurrentlyPlaying,
            )
        }

        // Phrases is the last case with content, and its audio and playback adapters match the
        // conjugation and examples pages.
        LanguageDetailsTab.Phrases -> {
            // The phrase list's showTranslations parameter is fed from isAudioEnabled, and
            // showTopPadding is again passed as isCompact.
            phraseItems(
                phrasesUiState = phrasesUiState,
                showTranslations = isAudioEnabled,
                isCompact = showTopPadding,
                onAudioButtonClicked = { audioData, isPlaying, ->
                    onAudioButtonClicked(
                        audioData,
                        isPlaying,
                        true
                    )
                },
                isCurrentlyPlaying = { audioUrlOrText -> isCurrentlyPlaying(audioUrlOrText, false, null) },
                onPhraseClick = onPhraseClick
            )
        }

        else -> {}
    }
    // The direction suffix keeps the key unique per direction, so the copyright items for both
    // directions can sit in one list.
    item(key = "COPYRIGHT_LABEL_KEY_" + if (isEnToEs) "EN_TO_ES_SUFFIX" else "ES_TO_EN_SUFFIX", contentType = "COPYRIGHT_LABEL_CONTENT_TYPE") {
        // The horizontal padding matches the tab row's 42.dp when showTopPadding is true and uses
        // the theme's horizontal padding otherwise. The theme background is painted behind the
        // label over the full width.
        CopyrightLabel(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colorScheme.background)
                .padding(
                    horizontal = if (showTopPadding) 42.dp else AppTheme.dimensions.horizontalPadding,
                    vertical = AppTheme.dimensions.verticalPadding
                )
        )
    }
}
