/*
 * Shows a live voice-translation screen in Compose, driven by the state flows of a
 * LorleLinViewModel. Items from the UI state are rendered in a lazy list as hints, editable
 * transcriptions, progress, dividers, translations or errors, and every user action is forwarded
 * to the view model. The bottom area swaps between a microphone control and a cancel bar, based on
 * whether the on-screen keyboard is open. Keyboard state is read from the bottom inset of the
 * input method window, and closing the keyboard commits any pending transcription edit. Playback
 * is reset before most navigation and edit actions, and is also reset, along with the session,
 * when the lifecycle stops.
 */
package com.caltavik.caltavik.feature.lorlelin

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.textfx.ScreenBreakpoints
import app.util.copyToClipboard
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.browser.BrowserActivity
import app.ui.suggested.separator as Separator
import displayitems.DisplayItem
import lorlelin.GradientProgressIndicator
import lorlelin.displayitems.AwaitingSoundItem
import lorlelin.displayitems.LiveTranscriptionItem
import lorlelin.displayitems.TranslationErrorItem
import lorlelin.displayitems.TranslationItem
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import app.navigation.NoInternetDestination
import app.navigation.ReferencePageDestination
import ui.theme.ThemeAccessor as AppTheme
import app.toolbar.Toolbar
import lorlelin.MicrophoneContainer
import kotlin.math.max

/**
 * Wait in milliseconds before the list scrolls to the start prompt.
 */
private const val DelayBeforeScroll = 250L
/**
 * Duration in milliseconds of the slide and fade between the microphone and the cancel bar; the
 * incoming side also waits AnimationDelay milliseconds.
 */
private const val AnimationDuration = 220
private const val AnimationDelay = 90

@Composable
fun LorleLinScreen(viewModel: LorleLinViewModel, navController: NavHostController) {
    val context = LocalContext.current
    var immersiveMode by remember { mutableStateOf(false) }
    val isKeyboardOpen by keyboardAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current
    // Recomputed only when the configuration changes, by comparing screen width against the
    // breakpoint; it is used only when the premium prompt is tracked below.
    val shouldShowBottomNav =
        remember(configuration) {
            configuration.screenWidthDp.dp >= ScreenBreakpoints.BottomNavHidden
        }
    val uiState by viewModel.getUiState().collectAsStateWithLifecycle()
    val isPlaying by viewModel.isPlaying.collectAsStateWithLifecycle()
    val volumeLevels by viewModel.bars.collectAsStateWithLifecycle()
    val isConnected by viewModel.getConnectionState().collectAsStateWithLifecycle()
    var editing by remember { mutableStateOf<String?>(null) }
    // Starts as null, so the navigation effect below does nothing until the view model emits a
    // real event.
    val signal by viewModel.getEventsStream().collectAsStateWithLifecycle(initialValue = null)
    // Bottom content padding of half the screen height, so the last items can scroll well above
    // the bottom edge; on an 800dp-tall screen this is 400dp.
    val micFabSpace = remember(configuration) { configuration.screenHeightDp.dp / 2 }

    // Keyed on the signal value, so a new event relaunches the effect, but a value equal to the
    // previous one does not.
    LaunchedEffect(signal) {
        if (signal != null) {
            viewModel.resetPlayback()
            with(ReferencePageDestination) {
                navController.navigateToReferencePage(viewModel, viewModel, query = viewModel.query)
            }
        }
    }

    // Commits a pending edit once the keyboard has been closed.
    LaunchedEffect(immersiveMode, isKeyboardOpen) {
        // immersiveMode holds the keyboard state seen on the previous run, so this branch only
        // fires on an open-to-closed change.
        if (immersiveMode && !isKeyboardOpen) {
            focusManager.clearFocus()
            viewModel.commitPendingEdit()
        }
        // Stores the current keyboard state for the next run; for example, opening sets true, and
        // a later close runs the commit above and then sets false.
        immersiveMode = isKeyboardOpen
    }

    val listState = rememberLazyListState()

    // True when the last item is the start prompt.
    val isStartState =
        remember(uiState.items) {
            val lastItem = uiState.items.lastOrNull()
            lastItem is DisplayItem.Hint &&
                lastItem.textRes == R.string.voice_translation_default_text
        }

    // Keyed on the boolean, so the list scrolls only when the start prompt newly becomes the last
    // item, not on every list change.
    LaunchedEffect(isStartState) {
        if (isStartState) {
            listState.scrollToItemAfterDelay(
                index = uiState.items.lastIndex,
                delayMs = DelayBeforeScroll,
            )
        }
    }

    // Keyed on the lifecycle owner, so the observer is removed and added again if the owner
    // changes, and is removed when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    // On ON_STOP, playback is stopped and the session cleared, so nothing keeps
                    // running while the screen is not visible.
                    viewModel.resetPlayback()
                    viewModel.stopAndClear()
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // rememberSaveable keeps the first orientation across recreation, so a rotation shows up as a
    // mismatch with the new configuration.
    val orientation = rememberSaveable { mutableIntStateOf(configuration.orientation) }
    LaunchedEffect(Unit) {
        if (orientation.intValue != configuration.orientation) {
            // Records the new orientation, so a later recreation without rotation counts as a
            // fresh entry again.
            orientation.intValue = configuration.orientation
        } else {
            // Skipped when the screen was recreated by a rotation.
            viewModel.trackPremiumPrompt(shouldShowBottomNav)
        }
    }

    Column(
        modifier =
            Modifier
                .background(AppTheme.colorScheme.background)
                .fillMaxSize()
                .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val title = stringResource(id = R.string.voice_translation_screen_title)
        Toolbar(
            navigationIcon = R.drawable.ic_arrow_back,
            onNavigationClick = {
                viewModel.resetPlayback()
                navController.navigateUp()
            },
            title = title,
            actionText = stringResource(id = R.string.voice_translation_clear),
            actionStyle = AppTheme.typography.bodyLarge,
            onActionClick = viewModel::clear,
        )

        // Takes the remaining height between the toolbar and the bottom controls; manual scrolling
        // is turned off while listening.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = listState,
            contentPadding = PaddingValues(bottom = micFabSpace),
            userScrollEnabled = !uiState.isListening,
        ) {
            // contentType lets the lazy list reuse compositions only between items of the same
            // kind.
            itemsIndexed(
                items = uiState.items,
                contentType = { _, item -> item.contentType },
            ) { index, item ->
                when (item) {
                    is DisplayItem.Hint -> AwaitingSoundItem(item = item)
                    is DisplayItem.TranscriptionItem ->
                        LiveTranscriptionItem(
                            item = item,
                            selectedId = editing,
                            onDoneClicked = {
                                immersiveMode = false
                                keyboardController?.hide()
                                focusManager.clearFocus()
                                viewModel.submitQuery(it)
                            },
                            onTextValueChanged = {
                                viewModel.resetPlayback()
                                viewModel.updateTranscription(it, index)
                            },
                            onFocused = { isEditing ->
                                editing = if (isEditing) item.id else null
                                viewModel.beginEdit(index)
                                viewModel.resetPlayback()
                            },
                        )
                    // Progress, Divider and Error are matched by equality, as single objects,
                    // while the other cases match on type; unmatched items render nothing.
                    DisplayItem.Progress -> GradientProgressIndicator()
                    DisplayItem.Divider -> SeparatorItem()
                    is DisplayItem.TranslationText ->
                        TranslationItem(
                            item = item,
                            hasAudio = isPlaying,
                            isCurrentlyPlaying = { viewModel.isPlayingTranslation(it, false, null) },
                            onAudioButton = { playing ->
                                if (playing) {
                                    // An audio button already playing stops playback; otherwise
                                    // audio plays only when connected, and the no-internet screen
                                    // opens when not.
                                    viewModel.resetPlayback()
                                } else if (isConnected) {
                                    viewModel.playTranslationAudio(item)
                                } else {
                                    NoInternetDestination.navigateToNoInternet(navController)
                                }
                            },
                            onCopyClicked = {
                                context.copyToClipboard("Translation", it, R.string.copied_to_clipboard)
                            },
                            onMenuClicked = { viewModel.openTranslation(it, true) },
                            onTranslationTextClicked = { viewModel.openTranslation(it, false) },
                            onTranslationLogoClicked = {
                                viewModel.resetPlayback()
                                with(BrowserActivity) {
                                    context.launch("https://www.microsoft.com/en-us/translator/business/attribution/ ")
                                }
                            },
                        )
                    DisplayItem.Error -> TranslationErrorItem()
                    else -> {}
                }
            }
        }

        // The incoming content fades in and slides up from below by its own height after a 90 ms
        // delay, while the outgoing content slides down at once and fades out within 90 ms.
        AnimatedContent(
            targetState = isKeyboardOpen,
            transitionSpec = {
                fadeIn(tween(durationMillis = AnimationDuration, delayMillis = AnimationDelay))
                    .plus(
                        slideInVertically(tween(durationMillis = AnimationDuration, delayMillis = AnimationDelay)) { height ->
                            height
                        },
                    )
                    .togetherWith(
                        slideOutVertically(tween(durationMillis = AnimationDuration)) { height -> height }
                            .plus(fadeOut(tween(durationMillis = 90))),
                    )
            },
            label = "Microphone and CancelBar content change animation",
        ) { isKeyboardOpen ->
            if (isKeyboardOpen) {
                // Hiding the keyboard is enough here, because the keyboard effect above then
                // clears focus and commits the pending edit.
                CancelBar(
                    onCancel = {
                        keyboardController?.hide()
                    },
                )
            } else {
                // The amplitude list is converted to a persistent list on each recomposition of
                // this branch.
                MicrophoneContainer(
                    amplitudes = volumeLevels.toPersistentList(),
                    isRecording = uiState.isListening,
                    isLoading = uiState.isLoading,
                    isSpanish = uiState.isSessionActive,
                    onMicrophoneClicked =
                        {
                            if (uiState.isListening) {
                                // The same button starts or ends a session, depending on whether
                                // the UI state reports listening.
                                viewModel.endSession()
                            } else {
                                viewModel.startSession()
                            }
                        },
                    onSwitchClicked =
                        {
                            if (!uiState.isListening) {
                                // Language switching is ignored while a session is listening.
                                viewModel.toggleLanguage()
                            }
                        },
                )
            }
        }
    }
}

/**
 * A cancel bar shown while the keyboard is open.
 * */
@Composable
private fun CancelBar(
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
) {
    val density = LocalDensity.current
    val imeBottomHeight = WindowInsets.ime.getBottom(density)
    val navBarBottomHeight = WindowInsets.systemBars.getBottom(density)
    // Recomputed only when the density or either inset changes.
    val extraPadding =
        remember(density, imeBottomHeight, navBarBottomHeight) {
            // Space between the ime and the system bars
            val extraPadding = with(density) { max(0, imeBottomHeight - navBarBottomHeight).toDp() }
            extraPadding
        }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(
            thickness = 1.dp,
            color = AppTheme.extendedColors.border.divider,
        )
        Row(
            modifier =
                modifier
                    .fillMaxWidth()
                    .padding(bottom = extraPadding)
                    .padding(end = AppTheme.dimensions.paddingMedium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Takes all free width, so the cancel button sits at the end of the row.
            Spacer(
                modifier =
                    Modifier
                        .weight(1f),
            )
            TextButton(onClick = onCancel) {
                Text(text = stringResource(id = R.string.cancel))
            }
        }
    }
}

/**
 * Wraps the shared separator, so the divider branch of the list has a local composable.
 */
@Composable
private fun SeparatorItem(modifier: Modifier = Modifier) {
    Separator(modifier)
}

private suspend fun LazyListState.scrollToItemAfterDelay(
    index: Int,
    delayMs: Long,
) {
    // An empty list has lastIndex -1, so there is nothing to scroll to.
    if (index == -1) return
    // A zero delay skips suspending and scrolls at once.
    if (delayMs != 0L) delay(delayMs)
    animateScrollToItem(index)
}

/**
 * Reports the keyboard as open whenever the ime bottom inset is above zero pixels.
 */
@Composable
fun keyboardAsState(): State<Boolean> {
    val ime = WindowInsets.ime
    val density = LocalDensity.current
    // rememberUpdatedState keeps one State object and updates its value on each recomposition, so
    // readers see the latest inset check.
    return rememberUpdatedState(ime.getBottom(density) > 0)
}
