/*
 * Passes the machine-translation screen's state and callbacks unchanged to SylaVikContainer,
 * except the audio, copy, swap and proofread actions. Each of those receives a
 * DictionarySearchResult from the container and reaches the caller's handler only when it is a
 * SuccessResult.
 */
package sylavik

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dictionary.model.DictionarySearchResult
import app.dictionary.model.SylaVikProvider
import kotlinx.collections.immutable.PersistentList

/**
 * The engines' results of the machine-translation screen: [SylaVikContainer], whose actions
 * (audio, copy, swap, proofread) act on a translated text, so they hand on successful results only.
 */
@Composable
fun TranslationResult(
    modifier: Modifier = Modifier,
    initialEntry: DictionarySearchResult,
    secondaryEntries: PersistentList<DictionarySearchResult>,
    isPlaying: Boolean,
    isCompact: Boolean,
    isPremium: Boolean,
    isLimited: Boolean,
    showNonPremium: Boolean,
    onShowMoreTranslations: () -> Unit,
    onAudioClicked: (DictionarySearchResult.SuccessResult) -> Unit,
    onCopyClicked: (DictionarySearchResult.SuccessResult) -> Unit,
    onSwapClicked: (DictionarySearchResult.SuccessResult) -> Unit,
    onLogoClicked: (SylaVikProvider) -> Unit,
    onProofreadClicked: (DictionarySearchResult.SuccessResult) -> Unit,
    onPremiumForTranslationsClicked: () -> Unit,
) {
    // For any other DictionarySearchResult subtype, the as? cast yields null, so ?.let skips the
    // handler and the tap is dropped silently. The logo, show-more and premium callbacks take no
    // result to check, so they pass through as given.
    SylaVikContainer(
        modifier = modifier,
        initialEntry = initialEntry,
        secondaryEntries = secondaryEntries,
        isPlaying = isPlaying,
        isCompact = isCompact,
        isPremium = isPremium,
        isLimited = isLimited,
        showNonPremium = showNonPremium,
        onShowMoreTranslations = onShowMoreTranslations,
        onAudioClicked = { (it as? DictionarySearchResult.SuccessResult)?.let(onAudioClicked) },
        onCopyClicked = { (it as? DictionarySearchResult.SuccessResult)?.let(onCopyClicked) },
        onSwapClicked = { (it as? DictionarySearchResult.SuccessResult)?.let(onSwapClicked) },
        onLogoClicked = onLogoClicked,
        onProofreadClicked = { (it as? DictionarySearchResult.SuccessResult)?.let(onProofreadClicked) },
        onPremiumForTranslationsClicked = onPremiumForTranslationsClicked,
    )
}
