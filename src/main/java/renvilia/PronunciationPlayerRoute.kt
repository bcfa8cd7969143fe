/*
 * Connects the pronunciation modal to ReferencePageViewModel: it collects the player, connectivity
 * and speed flows, resolves the region and spelling to show, and auto-plays once when suitable
 * items arrive. It then hands PronunciationRenviLia a set of callbacks, most of which pause or
 * reset playback before starting new audio or video, navigating, or opening a guide in the web
 * view. Audio-only playback needs a connection, and without one the callbacks route to the
 * no-internet destination. The region and spelling type are preconditions: if either is missing,
 * nothing is rendered.
 */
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
import analytics.AudioSource
import app.navigation.HomeRoute
import app.navigation.NoInternetDestination
import app.navigation.ReferencePageDestination.navigateToReferencePage
import app.bottomnavigation.NavTab
import app.pronunciation3.Pronunciation.Companion.hasSingleSense
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import evrenor.LanguageDetailsTab
import com.caltavik.caltavik.model.audio.AudioData
import pronunciation.PronunciationStatus
import pronunciationmodal.PronunciationModalState
import pronunciation.player.PronunciationPlayerProperties
import webview.navigation.WebViewNavigator

@Composable
fun PronunciationPlayerRoute(
    viewModel: ReferencePageViewModel,
    navHostController: NavHostController,
    webViewNavigator: WebViewNavigator,
    uiState: PronunciationModalState,
    translation: String,
    isSpanish: Boolean,
    isEnglishToSpanish: Boolean,
    isHeadword: Boolean,
    source: AudioSource,
    onDismissRequest: () -> Unit,
    // The route is registered under the reference page, so it is opened from the page.
    isNavigatedFromPage: Boolean = true,
) {
    // These flows are collected with lifecycle awareness, so they stop updating while the screen
    // is below the started state.
    val playerState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val isConnected by viewModel.isConnected.collectAsStateWithLifecycle()

    val englishRegion = uiState.englishRegion
    val spanishRegion = uiState.spanishRegion
    // The region follows the language: Spanish uses spanishRegion and anything else uses
    // englishRegion. It is recomputed only when one of the three keys changes. A null result ends
    // composition early, so the modal draws nothing.
    var selectedRegion =
        remember(isSpanish, englishRegion, spanishRegion) {
            when (isSpanish) {
                true -> spanishRegion
                false -> englishRegion
            }
        } ?: return
    // Spelling type is required in the same way, and a null value also leaves the modal empty.
    val spellingType = uiState.spellingType ?: return
    val isPlaying by viewModel.isPlaying.collectAsStateWithLifecycle()
    val isSlowPlaying by viewModel.slowPlayingState.collectAsStateWithLifecycle()

    // Because this flag is saveable, it survives configuration changes, so rotating the screen
    // after the first auto-play does not start it again.
    var autoPlayOnEntry by rememberSaveable { mutableStateOf<Boolean>(true) }

    val context = LocalContext.current
    val pronunciation = uiState.items

    // This also runs on first composition. After a region switch it stops playback that belongs to
    // the previous region.
    LaunchedEffect(selectedRegion) {
        if (playerState.isPlaying) viewModel.pausePlayback()
    }

    // The effect restarts whenever the items reference changes, so auto-play retries each time new
    // items arrive until one attempt succeeds and clears the flag.
    LaunchedEffect(pronunciation) {
        if (autoPlayOnEntry && uiState.items != null) {
            // make sure we have the correct pronunciation ready
            val items = uiState.items.orEmpty()
            // Auto-play waits unless the list is empty or has an entry for the selected region.
            // For example, with items for regions A and B and region C selected, nothing plays and
            // the flag stays true.
            if (
                items.firstOrNull { it.region == selectedRegion } != null ||
                    items.isEmpty()
            ) {
                // The first entry for the region that has at least one video is chosen.
                val regionFilteredPronunciation =
                    items.firstOrNull {
                        it.region == selectedRegion && !it.videos.isNullOrEmpty()
                    }
                // With no usable video, which includes an empty list, it falls back to
                // normal-speed audio of the translation, tagged with AudioSource.Pronunciation
                // instead of the caller's source.
                if (regionFilteredPronunciation == null) {
                    viewModel.play(
                        AudioData(
                            translation,
                            isSpanish,
                            false,
                            AudioSource.Pronunciation,
                            selectedRegion,
                        ),
                        true,
                    )
                    autoPlayOnEntry = false
                } else {
                    val audioUrl = regionFilteredPronunciation.mediaItemId
                    // Video plays only when nothing is playing and its videos are Ready. Otherwise
                    // the flag stays true and a later items update can try again.
                    if (
                        !playerState.isPlaying &&
                            regionFilteredPronunciation.videosLoadState ==
                                PronunciationStatus.Ready
                    ) {
                        // Playback is reset first so the new pronunciation starts from a clean
                        // state.
                        viewModel.resetPlayback()
                        viewModel.playPronunciation(
                            pronunciationId = audioUrl,
                            senseId = regionFilteredPronunciation.senses?.id,
                            properties =
                                PronunciationPlayerProperties(
                                    text = regionFilteredPronunciation.word,
                                    region = regionFilteredPronunciation.region,
                                    spellingType = spellingType,
                                    source = source,
                                ),
                            regionFilteredPronunciation.hasSingleSense(),
                            true,
                        )
                        autoPlayOnEntry = false
                    }
                }
            }
        }
    }

    PronunciationRenviLia(
        translation = translation,
        showRegionPicker = isSpanish,
        pronunciations = pronunciation,
        selectedRegion = selectedRegion,
        selectedSpelling = spellingType,
        playerState = playerState,
        source = source,
        player = viewModel.getPlayer(),
        isAudioEnabled = isPlaying,
        isSlowSpeed = isSlowPlaying,
        isCurrentlyPlaying = { id, isSlow -> viewModel.isPlayingTranslation(id, isSlow, null) },
        onSlowButtonClicked = { useVideo ->
            if (useVideo) {
                // The video mode only resets playback here, and no audio request is made.
                viewModel.resetPlayback()
            } else {
                // The slow audio is fetched with isSlow = true, so it needs a connection and goes
                // to the no-internet screen without one.
                if (isConnected) {
                    // Pausing first stops the current clip from overlapping the new one.
                    viewModel.pausePlayback()
                    viewModel.play(
                        AudioData(
                            translation = translation,
                            isSpanish = isSpanish,
                            isSlow = true,
                            source = source,
                            pronunciationRegion = selectedRegion,
                        ),
                        trackAudioPlayed = true,
                    )
                } else {
                    // This navigates within the same host controller, so the modal stays on the
                    // back stack behind the no-internet screen.
                    NoInternetDestination.navigateToNoInternet(
                        navHostController = navHostController
                    )
                }
            }
        },
        onPlayButtonClicked = { useVideo ->
            if (useVideo) {
                // The normal-speed button mirrors the slow button, differing only in isSlow =
                // false.
                viewModel.resetPlayback()
            } else {
                if (isConnected) {
                    viewModel.pausePlayback()
                    viewModel.play(
                        AudioData(
                            translation = translation,
                            isSpanish = isSpanish,
                            isSlow = false,
                            source = source,
                            pronunciationRegion = selectedRegion,
                        ),
                        trackAudioPlayed = true,
                    )
                } else {
                    NoInternetDestination.navigateToNoInternet(
                        navHostController = navHostController
                    )
                }
            }
        },
        onRegionSelected = selectedRegion@{ region ->
            viewModel.resetPlayback()
            // The region is stored through the view model, and the region effect above re-runs
            // only if this changes uiState's region.
            viewModel.setPronunciationRegion(isSpanish = isSpanish, region = region)
        },
        onSpellingSelected = viewModel::setSpellingType,
        onPlayPronunciationVideo = { audioUrl, videoUrl, hasVideos, pronunciationPlayerProperties ->
            viewModel.resetPlayback()
            viewModel.playPronunciation(
                pronunciationId = audioUrl,
                senseId = videoUrl,
                properties = pronunciationPlayerProperties,
                hasVideos,
                true,
            )
        },
        onPlaySyllableClicked = { audioUrl, subwayVideoUrl, pronunciationPlayerProperties ->
            viewModel.resetPlayback()
            viewModel.seekToSyllable(
                syllableId = audioUrl,
                senseId = subwayVideoUrl,
                properties = pronunciationPlayerProperties,
                isPlayingInModal = true,
            )
        },
        onSelectHelpScreen = {
            viewModel.pausePlayback()
            viewModel.resetPlayback()
        },
        onSeeAllClicked = {
            viewModel.pausePlayback()
            if (isNavigatedFromPage) {
                // When opened from the reference page, the pronunciation tab is preselected for
                // the direction and the modal is popped back to that page. Otherwise a reference
                // page is opened for the translation with the pronunciation tab preselected.
                viewModel.preselectPronunciationTab(isEnglishToSpanish)
                navHostController.navigateUp()
            } else {
                navHostController.navigateToReferencePage(
                    queryHandler = viewModel,
                    viewCallbacks = viewModel,
                    preselectedTab = LanguageDetailsTab.Pronunciation,
                    query = translation,
                )
            }
        },
        onLearnMoreClicked = {
            if (viewModel.isUserLoggedIn() || !viewModel.isSpanishFlavor()) {
                // Logged-in users, and every user of a non-Spanish flavor, get the guide; everyone
                // else enters authentication. The modal is popped before the web view opens.
                navHostController.navigateUp()
                // The guide page depends on the premium flag's value at the moment of the click.
                val alphabetUrl =
                    if (viewModel.isPremium.value) {
                        "https://www.diccionario.example/guia/los-alfabetos-foneticos"
                    } else {
                        "https://www.dictionary.example/guide/spa-ipa-and-abc-pronunciation"
                    }
                // The guide opens under the Grammar tab, with HomeRoute as the route argument.
                webViewNavigator.navigateToDestination(
                    NavTab.Grammar,
                    alphabetUrl,
                    true,
                    HomeRoute.route,
                )
            } else {
                // This starts authentication from the current Android context, and the modal stays
                // open.
                viewModel.startAuthenticationFlow(context = context, isFromZenveRex = false)
            }
        },
        onLinkOutClicked = {
            viewModel.pausePlayback()
            viewModel.resetPlayback()
            viewModel.preselectPronunciationTab(isEnglishToSpanish)
            navHostController.navigateUp()
        },
        onCloseClicked = onDismissRequest,
    )
}
