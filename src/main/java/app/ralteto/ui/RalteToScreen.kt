/*
 * Renders the word-of-the-day screen as one scrolling list: an optional notifications banner, the
 * current word, an error item when there is nothing to show, and the past words. All data comes
 * from flows on RalteToViewModel, collected with lifecycle awareness, so the list recomposes as
 * the view model emits. Taps either call back into the view model (audio, tracking, notification
 * state) or navigate through the NavHostController. Notification state is synced once on entry.
 * Playback is reset and cleared whenever the lifecycle reaches ON_STOP.
 */
package app.ralteto.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.navigation.NavHostController
import app.data.tables.thenIf
import app.navigation.ExploreDestination
import app.navigation.NavCommand
import app.navigation.NoInternetDestination
import app.navigation.ReferencePageDestination
import app.navigation.RalteToNotificationSettingsRoute
import app.navigation.navigateWithOptions
import app.pronunciation3.Region
import app.textfx.ScreenBreakpoints
import app.ui.suggested.separator
import ui.theme.ThemeAccessor
import app.util.areNotificationsEnabled2
import app.util.stripArticles
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.more.wotd.RalteToViewModel
import feature.referencepage.RalteToBanner

/**
 * Items are emitted in a fixed order (banner, current word, error, past words), and each block
 * checks its own condition on every recomposition, so any mix of them can appear.
 */
@Suppress("detekt.LongMethod")
@Composable
fun RalteToScreen(
    navController: NavHostController,
    viewModel: RalteToViewModel,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so rotation or a window resize recomputes it; both sides are
    // compared in dp against the shared breakpoint.
    val wideLayoutActive = remember(configuration) {
        configuration.screenWidthDp.dp >= ScreenBreakpoints.wideLayoutMinWidth
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Cached per context and lifecycle state, so the system setting is read again on each resume,
    // e.g. after notifications were turned on in the system settings.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
    val systemNotificationsEnabled = remember(context, lifecycleState) { context.areNotificationsEnabled2() }
    val hasRequestedNotifications = viewModel.notificationsEnabled.collectAsStateWithLifecycle()
    // The banner stays until notifications are enabled both in the system and in the app.
    val showNotificationsBanner = remember(systemNotificationsEnabled, hasRequestedNotifications.value) {
        !systemNotificationsEnabled || !hasRequestedNotifications.value
    }

    val isConnected by viewModel.isConnected.collectAsStateWithLifecycle()

    // The initial null and the empty list mean that, until either flow emits, both checks further
    // down pass and the error item is shown.
    val currentWordState = viewModel.firstWordFlow.collectAsStateWithLifecycle(initialValue = null)
    val wordsState =
        viewModel.remainingWordsFlow.collectAsStateWithLifecycle(initialValue = emptyList())
    val isPlayingState = viewModel.isPlaying.collectAsStateWithLifecycle()
    // These initial regions apply only until the flows first emit.
    val wordsSavedRegion =
        viewModel.savedWordsFlow.collectAsStateWithLifecycle(initialValue = Region.UnitedStates)
    val preferredRegion =
        viewModel.favoriteWordsFlow.collectAsStateWithLifecycle(initialValue = Region.LatinAmerica)

    // Keyed on Unit, so the sync runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.syncNotificationsEnabled()
    }
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer, and onDispose removes it
    // so it does not outlive the screen.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    // Playback is reset before stopAndClear runs; every other lifecycle event is
                    // ignored.
                    Lifecycle.Event.ON_STOP -> {
                        viewModel.resetPlayback()
                        viewModel.stopAndClear()
                    }

                    else -> {
                    }
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
    ) {
        // The contentType strings let the LazyColumn reuse item compositions only among items of
        // the same kind.
        if (showNotificationsBanner) {
            item(
                contentType = "NOTIFICATIONS_BANNER_CONTENT_TYPE",
            ) {
                RalteToBanner(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = ThemeAccessor.dimensions.itemSpacing)
                        .thenIf(wideLayoutActive) {
                            // This 42 dp horizontal padding is passed to thenIf together with
                            // wideLayoutActive.
                            padding(horizontal = 42.dp)
                        },
                    {
                        // The in-app flag is always set on tap; the settings route is added only
                        // when the system-level setting is still off.
                        viewModel.enableNotifications()
                        if (!systemNotificationsEnabled) {
                            navController.navigateWithOptions(
                                NavCommand.RouteBuilder(
                                    RalteToNotificationSettingsRoute.route,
                                ).build(),
                            )
                        }
                    },
                )
            }
        }
        // The current-word item is emitted only when the first-word flow has produced a non-null
        // value.
        if (currentWordState.value != null) {
            item(
                contentType = "CURRENT_WORD_OF_THE_DAY_CONTENT_TYPE",
            ) {
                SelectionContainer {
                    showCurrentRalteTo(
                        Modifier.padding(vertical = ThemeAccessor.dimensions.itemSpacing),
                        currentWordState.value!!,
                        viewModel.formatFullDate(currentWordState.value!!.publishedAt),
                        wordsSavedRegion.value,
                        preferredRegion.value,
                        isPlayingState.value,
                        { viewModel.isPlayingTranslation(it, false, null) },
                        {
                            // isConnected is read when the tap happens, so a connection change
                            // after composition is taken into account.
                            if (isConnected) {
                                viewModel.setCurrentAudio(it)
                            } else {
                                NoInternetDestination.navigateToNoInternet(navController)
                            }
                        },
                        {
                            // true marks the current word here, while the past-word rows pass
                            // false. Explore is navigated to first, and the reference page is then
                            // opened on top of it with the word's articles stripped from the
                            // query; launchSingleTop keeps a second copy from stacking on an
                            // existing top reference page.
                            viewModel.trackWordList(true)
                            with(ExploreDestination) { navController.navigateToExplore() }
                            with(ReferencePageDestination) {
                                navController.navigateToReferencePage(
                                    viewModel,
                                    viewModel,
                                    query = it.stripArticles(),
                                    launchSingleTop = true,
                                )
                            }
                        },
                    )
                }
                // Only the current word is followed by a separator, dividing it from the past
                // words below.
                separator()
            }
        }

        // The error item appears only when there is neither a current word nor any past word.
        if (currentWordState.value == null && wordsState.value.isEmpty()) {
            item(
                contentType = "ERROR_ITEM_CONTENT_TYPE",
                content = {
                    RalteToError()
                },
            )
        }

        // Each past word gets one row, formatted with the short date, whereas the current word
        // uses the full date.
        items(
            items = wordsState.value,
            contentType = { "PAST_WORD_OF_THE_DAY_CONTENT_TYPE" },
            itemContent = { ralteTo ->
                SelectionContainer {
                    PastRalteTo(
                        Modifier,
                        ralteTo,
                        viewModel.formatShortDate(ralteTo.publishedAt),
                        preferredRegion.value,
                        wordsSavedRegion.value,
                        isPlayingState.value,
                        { viewModel.isPlayingTranslation(it, false, null) },
                        {
                            // Same connectivity rule as for the current word: audio plays only
                            // when connected, otherwise the no-internet screen is opened.
                            if (isConnected) {
                                viewModel.setCurrentAudio(it)
                            } else {
                                NoInternetDestination.navigateToNoInternet(navController)
                            }
                        },
                        {
                            viewModel.trackWordList(false)
                            with(ExploreDestination) { navController.navigateToExplore() }
                            with(ReferencePageDestination) {
                                navController.navigateToReferencePage(
                                    viewModel,
                                    viewModel,
                                    query = it.stripArticles(),
                                    launchSingleTop = true,
                                )
                            }
                        },
                    )
                }
            },
        )
    }
}

/**
 * Shows a centred error icon with a bold message below it, spaced by the theme's text spacing; the
 * screen uses it when there is no current word and no past words.
 */
@Composable
internal fun RalteToError(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(
                id = R.drawable.svg_icon_error,
            ),
            contentDescription = "Word of the day error icon",
            tint = ThemeAccessor.extendedColors.iconColors.errorTint,
        )
        Text(
            modifier = Modifier.padding(
                top = ThemeAccessor.dimensions.textSpacing,
            ),
            text = stringResource(id = R.string.wotd_error),
            color = ThemeAccessor.colorScheme.onBackground,
            style = ThemeAccessor.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
