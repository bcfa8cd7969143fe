package renvilia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.caltavik.caltavik.analytics.QuestionType
import com.caltavik.caltavik.app.navigation.ActionSource
import app.navigation.NoInternetDestination
import app.navigation.ReferencePageDestination
import app.bottomnavigation.NavTab
import app.pronunciation3.Pronunciation
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab
import com.caltavik.caltavik.model.audio.AudioData
import pronunciation.PronunciationStatus
import pronunciation.player.PronunciationPlayerProperties
import webview.navigation.WebViewNavigator

@Composable
fun PronunciationPlayerRoute(
    viewModel: ReferencePageViewModel,
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
    uiState: ReferencePageUiState,
    translation: String,
    isSpanish: Boolean,
    selectPronunciationTab: Boolean,
    isNavigatedFromPage: Boolean,
    source: QuestionType,
    onCloseClick: () -> Unit,
) {
    val playerState by viewModel.playerStateFlow.collectAsStateWithLifecycle()
    val isConnected by viewModel.getIsConnectedState().collectAsStateWithLifecycle()

    val englishRegion = uiState.englishRegion()
    val spanishRegion = uiState.spanishRegion()
    // Recomputed whenever the page language or either region in uiState changes; region picks flow
    // back through uiState rather than being assigned here.
    var selectedRegion =
        remember(isSpanish, englishRegion, spanishRegion) {
            when (isSpanish) {
                true -> spanishRegion
                false -> englishRegion
            }
        }
    val isPlaying by viewModel.isPlaying.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoadingFlow.collectAsStateWithLifecycle()

    // Saved across configuration changes so auto-play happens once per entry; once cleared, a
    // rotation does not replay the word.
    var autoPlayOnEntry by rememberSaveable { mutableStateOf<Boolean>(true) }

    val context = LocalContext.current
    val pronunciation = uiState.pronunciations()

    // A region change stops whatever is playing so audio for the old region does not keep running
    // under the new selection.
    LaunchedEffect(selectedRegion) {
        if (playerState.isPlaying) viewModel.stopPlayback()
    }

    // Keyed on the pronunciation list, so it runs again each time the list is updated; auto-play
    // waits until the list holds the selected region or is known to be empty.
    LaunchedEffect(pronunciation) {
        if (autoPlayOnEntry && uiState.pronunciations() != null) {
            // make sure we have the correct pronunciation ready
            if (
                uiState.pronunciations().firstOrNull { it.region == selectedRegion } != null ||
                    uiState.pronunciations().isEmpty()
            ) {
                // Only an entry for the selected region that has videos counts; an empty list or
                // an entry without videos falls back to plain audio below.
                val regionFilteredPronunciation =
                    uiState.pronunciations().firstOrNull {
                        it.region == selectedRegion && !it.videos.isNullOrEmpty()
                    }
                if (regionFilteredPronunciation == null) {
                    viewModel.playAudio(
                        AudioData(
                            translation,
                            isSpanish,
                            false,
                            QuestionType.Pronunciation,
                            selectedRegion,
                        ),
                        true,
                    )
                    // The flag is cleared right after the request, so later list updates cannot
                    // start playback again.
                    autoPlayOnEntry = false
                } else {
                    val audioUrl = regionFilteredPronunciation.mediaItemId
                    // If videos are not Ready yet, or something is already playing, the flag stays
                    // true and the next list update retries.
                    if (
                        !playerState.isPlaying &&
                            regionFilteredPronunciation.videosLoadState ==
                                PronunciationStatus.Ready
                    ) {
                        // Reset before each new pronunciation so the player does not carry over
                        // the previous media item.
                        viewModel.resetPlayer()
                        viewModel.playPronunciation(
                            mediaItemId = audioUrl,
                            subwayVideoUrl = regionFilteredPronunciation.senses?.url,
                            pronunciationPlayerProperties =
                                PronunciationPlayerProperties(
                                    word = regionFilteredPronunciation.word,
                                    region = regionFilteredPronunciation.region,
                                    spellingType = uiState.spellingType(),
                                    source = source,
                                ),
                            Pronunciation.hasVideos(regionFilteredPronunciation),
                            true,
                        )
                        autoPlayOnEntry = false
                    }
                }
            }
        }
    }

    PronunciationRenviLia(
        word = translation,
        isSpanish = isSpanish,
        pronunciations = pronunciation,
        selectedRegion = selectedRegion,
        currentSearchType = uiState.spellingType(),
        playerState = playerState,
        source = source,
        player = viewModel.getPlayer(),
        isPlaying = isPlaying,
        isLoading = isLoading,
        isCurrentlyPlaying = viewModel::isCurrentlyPlaying,
        onRlsPlayButtonPressed = { useVideo ->
            if (useVideo) {
                // With video requested the player is only reset; audio is fetched on the branch
                // below.
                viewModel.resetPlayer()
            } else {
                // Fetching audio needs a connection; offline, the user is sent to the no-internet
                // screen instead.
                if (isConnected) {
                    viewModel.stopPlayback()
                    // Same request as the local button except useVideo is true, which is what
                    // separates the two sources.
                    viewModel.playAudio(
                        AudioData(
                            word = translation,
                            isSpanish = isSpanish,
                            useVideo = true,
                            source = source,
                            region = selectedRegion,
                        ),
                        autoPlay = true,
                    )
                } else {
                    NoInternetDestination.navigateToNoInternet(
                        navHostController = navHostController
                    )
                }
            }
        },
        onLocalPlayButtonPressed = { useVideo ->
            if (useVideo) {
                viewModel.resetPlayer()
            } else {
                if (isConnected) {
                    viewModel.stopPlayback()
                    viewModel.playAudio(
                        AudioData(
                            word = translation,
                            isSpanish = isSpanish,
                            useVideo = false,
                            source = source,
                            region = selectedRegion,
                        ),
                        autoPlay = true,
                    )
                } else {
                    NoInternetDestination.navigateToNoInternet(
                        navHostController = navHostController
                    )
                }
            }
        },
        onRegionSelected = selectedRegion@{ region ->
            viewModel.resetPlayer()
            // The new region comes back through uiState, which re-keys selectedRegion and triggers
            // the stop effect.
            viewModel.loadRegionalTranslation(
                pageLanguageIsSpanish = isSpanish,
                selectedRegion = region,
            )
        },
        onSpellingTypeClicked = viewModel::updateSpellingType,
        onPronunciationPlayButtonPressed = { audioUrl, videoUrl, hasVideos, pronunciationPlayerProperties ->
            viewModel.resetPlayer()
            viewModel.playPronunciation(
                mediaItemId = audioUrl,
                subwayVideoUrl = videoUrl,
                pronunciationPlayerProperties = pronunciationPlayerProperties,
                hasVideos,
                true,
            )
        },
        onSyllablePlayButtonPressed = { audioUrl, subwayVideoUrl, pronunciationPlayerProperties ->
            viewModel.resetPlayer()
            viewModel.playSyllable(
                audioUrl = audioUrl,
                videoUrl = subwayVideoUrl,
                pronunciationPlayerProperties = pronunciationPlayerProperties,
                playVideo = true,
            )
        },
        onStopPlayback = {
            viewModel.stopPlayback()
            viewModel.resetPlayer()
        },
        closePronunciationPlayer = {
            viewModel.stopPlayback()
            if (isNavigatedFromPage) {
                // When opened from a page, go back to it with the pronunciation tab chosen;
                // otherwise open a fresh reference page on that tab.
                viewModel.selectPronunciationTabIfAllowed(selectPronunciationTab)
                navHostController.navigateUp()
            } else {
                ReferencePageDestination.navigateToReferencePage(
                    navController = navHostController,
                    viewModel = viewModel,
                    analyticsService = viewModel,
                    libraryColumn = LanguageDetailsTab.Pronunciation,
                    translation = translation,
                )
            }
        },
        onAlphabetHelpPressed = {
            if (viewModel.isUserLoggedIn() || !viewModel.isSpanishLocale()) {
                // The modal is popped first so the guide opens on the Grammar tab rather than on
                // top of the player.
                navHostController.navigateUp()
                val alphabetUrl =
                    if (viewModel.isPremiumFeatureEnabled()) {
                        "https://www.diccionario.example/guia/los-alfabetos-foneticos"
                    } else {
                        "https://www.dictionary.example/guide/spa-ipa-and-abc-pronunciation"
                    }
                webViewDestinationsNavController.navigateToDestination(
                    NavTab.Grammar,
                    alphabetUrl,
                    true,
                    ActionSource.create(),
                )
            } else {
                viewModel.showZenveRex(context = context, popBackStack = false)
            }
        },
        onRlsPlayregionalPronunciationPageFromCTABannerTapped = {
            viewModel.stopPlayback()
            viewModel.resetPlayer()
            viewModel.selectPronunciationTabIfAllowed(selectPronunciationTab)
            navHostController.navigateUp()
        },
        onCloseClick = onCloseClick,
    )
}
