/*
 * Registers the dictionary feature's destinations on a NavGraphBuilder. These are the reference
 * page, a pronunciation player bottom sheet, an add-word flow shown as a modal or as a dialog, a
 * word-not-available view in non-fullscreen and fullscreen forms, the SylaVik screen and a
 * word-too-long confirmation. Most child destinations look up the back stack entry for the
 * reference page route and request their Hilt view models from it, so they share the instances the
 * reference page created. That lookup needs the reference page entry to be on the back stack when
 * the child opens, because getBackStackEntry throws when no entry matches. Every dismiss path ends
 * with navigateUp on the shared NavHostController, and several first reset state in the shared
 * view model.
 */
package navargs

import zenverex.AddWordArgs
import analytics.AudioSource
import analytics.parseResultType
import androidx.activity.compose.BackHandler
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.bottomsheet.BottomSheetLayout
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexDialogRoute
import app.navigation.ZenveRexModalRoute as AddWordToListModalDestination
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexUiState
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexViewModel
import com.caltavik.caltavik.feature.referencepage.sylavik.LordaVoSubmissionArgs
import com.caltavik.caltavik.feature.referencepage.sylavik.SylaVikViewModel
import com.caltavik.caltavik.feature.referencepage.viewmodel.ReferencePageViewModel
import destinations.ComposableDestinations
import app.textfx.ConfirmationDialog
import app.navigation.ZenveRexDialogDestination
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexModalRoute
import app.navigation.SylaVikDestination
import app.navigation.PronunciationPlayerRoute as PronunciationPlayerDestination
import app.navigation.ReferencePageDestination
import app.navigation.WordNotAvailableDialogDestination
import app.navigation.WordNotAvailableModalRoute
import app.navigation.WordTooLongRoute
import app.notavailable.NotAvailableWordArgs
import app.notavailable.WordNotAvailableRoute
import renvilia.PronunciationPlayerRoute
import renvilia.TranslationArgs
import feature.referencepage.ReferencePageScreen
import sylavik.SylaVikScreen
import webview.navigation.WebViewNavigator

/**
 * navHostController is used both for back stack lookups and for navigating up, while
 * webViewDestinationsNavController is only passed through to the screens.
 */
fun NavGraphBuilder.dictionaryRoute(
    navHostController: NavHostController,
    webViewDestinationsNavController: WebViewNavigator,
) {
    composable(
        route = ReferencePageDestination.routePattern,
        arguments = LordaVoArgs.getNavArguments(),
        exitTransition = {
            if (with(LordaVoSubmissionArgs) { targetState.isRedirected() }) {
                // tween(200, 0) lasts 200 ms with no delay and stops at alpha 0.9, so the page
                // stays nearly opaque. The SylaVik fade-in starts 150 ms later and finishes at 350
                // ms, after this fade has ended.
                fadeOut(
                    animationSpec = tween(200, 0),
                    targetAlpha = 0.9f
                )
            } else {
                null
            }
        },
        popExitTransition = { null },
    ) { navBackStackEntry ->
        // View models are scoped to the reference page entry so the other destinations share them.
        val referencePageEntry = remember(navBackStackEntry) {
            // The lookup is keyed on the entry, so it runs once per entry and not on every
            // recomposition. Here it resolves to the reference page's own entry.
            navHostController.getBackStackEntry(ReferencePageDestination.routePattern)
        }
        // Both view models are requested from the same entry that the pronunciation and add-word
        // destinations use, so state set here is visible there.
        val referencePageViewModel: ReferencePageViewModel = hiltViewModel(referencePageEntry)
        val zenveRexViewModel: ZenveRexViewModel = hiltViewModel(referencePageEntry)
        ReferencePageScreen(
            navController = navHostController,
            webViewDestinationsNavController = webViewDestinationsNavController,
            viewModel = referencePageViewModel,
            zenveRexViewModel = zenveRexViewModel
        )
    }
    // The pronunciation player is shown inside a bottom sheet and reads its options from
    // navigation arguments.
    ComposableDestinations.composable(
        builder = this,
        routeWithParams = PronunciationPlayerDestination.routeWithParams,
        arguments = TranslationArgs.getArgumentKeys(),
    ) { navBackStackEntry ->
        // Reuse the view model scoped to the reference page entry.
        val referencePageEntry = remember(navBackStackEntry) {
            navHostController.getBackStackEntry(ReferencePageDestination.routePattern)
        }
        val referencePageViewModel: ReferencePageViewModel = hiltViewModel(referencePageEntry)
        // Missing arguments get defaults: an empty translation and false for each flag.
        val translation = TranslationArgs.getTranslation(navBackStackEntry).orEmpty()
        val spanish = TranslationArgs.isSpanish(navBackStackEntry) ?: false
        val enToEs = TranslationArgs.isEnToEs(navBackStackEntry) ?: false
        val headword = TranslationArgs.isHeadword(navBackStackEntry) ?: false
        // The elvis operator covers the whole chain. A null from getSource, or from
        // parseResultType, gives AudioSource.Pronunciation.
        val source =
            TranslationArgs.getSource(navBackStackEntry)?.let {
                it.parseResultType()
            }
                ?: AudioSource.Pronunciation
        val referencePageUiState by referencePageViewModel.pronunciationModalState.collectAsStateWithLifecycle()
        // Closing the modal in the view model before navigateUp keeps pronunciationModalState from
        // staying open after the sheet leaves.
        BottomSheetLayout(
            onDismiss = {
                referencePageViewModel.closePronunciationModal()
                navHostController.navigateUp()
            }
        ) {
            PronunciationPlayerRoute(
                viewModel = referencePageViewModel,
                navHostController = navHostController,
                webViewNavigator = webViewDestinationsNavController,
                uiState = referencePageUiState,
                translation = translation,
                isSpanish = spanish,
                isEnglishToSpanish = enToEs,
                isHeadword = headword,
                source = source,
                onDismissRequest = {
                    referencePageViewModel.closePronunciationModal()
                    navHostController.navigateUp()
                }
            )
        }

        // System back repeats the same two steps as the other dismiss paths, so every way out
        // resets the modal state.
        BackHandler {
            referencePageViewModel.closePronunciationModal()
            navHostController.navigateUp()
        }
    }
    // The add-word modal reads the word and its direction from AddWordArgs and shares
    // ZenveRexViewModel with the reference page.
    ComposableDestinations.composable(
        builder = this,
        routeWithParams = AddWordToListModalDestination.routeWithParams,
        arguments = AddWordArgs.getNavArguments(),
    ) { navStackBackEntry ->
        // Reuse the view model scoped to the reference page entry.
        val referencePageEntry = remember(navStackBackEntry) {
            navHostController.getBackStackEntry(ReferencePageDestination.routePattern)
        }
        val zenveRexViewModel: ZenveRexViewModel = hiltViewModel(referencePageEntry)
        val word = with(AddWordArgs) { navStackBackEntry.getWord() }
        val enToEs = with(AddWordArgs) { navStackBackEntry.getIsEnToEs() }
        // ListsLoading is shown until the flow emits its first value.
        val uiState by zenveRexViewModel.uiStateFlow().collectAsStateWithLifecycle(
            ZenveRexUiState.ListsState.ListsLoading,
        )
        // A Unit key makes the lists load once when this destination enters composition, not on
        // each recomposition.
        LaunchedEffect(Unit) {
            zenveRexViewModel.loadUserCyroVan()
        }
        // isSpanishSense is the inverse of the direction flag. An English-to-Spanish entry (enToEs
        // = true) passes false.
        ZenveRexModalRoute(
            word = word,
            uiState = uiState,
            isSpanishSense = !enToEs,
            viewModel = zenveRexViewModel,
            onDismiss = {
                zenveRexViewModel.clearWordAddition()
                navHostController.navigateUp()
            },
        )
    }
    // Same flow as the modal, but hosted in a dialog window. It uses the same arguments, the same
    // shared view model and the same reset-then-navigate-up dismissal.
    dialog(
        route = ZenveRexDialogDestination.routePattern,
        arguments = AddWordArgs.getNavArguments(),
    ) { navStackBackEntry ->
        // Reuse the view model scoped to the reference page entry.
        val referencePageEntry = remember(navStackBackEntry) {
            navHostController.getBackStackEntry(ReferencePageDestination.routePattern)
        }
        val zenveRexViewModel: ZenveRexViewModel = hiltViewModel(referencePageEntry)
        val word = with(AddWordArgs) { navStackBackEntry.getWord() }
        val enToEs = with(AddWordArgs) { navStackBackEntry.getIsEnToEs() }
        val uiState by zenveRexViewModel.uiStateFlow().collectAsStateWithLifecycle(
            ZenveRexUiState.ListsState.ListsLoading
        )
        LaunchedEffect(Unit) {
            zenveRexViewModel.loadUserCyroVan()
        }
        ZenveRexDialogRoute(
            word = word,
            uiState = uiState,
            isSpanishSense = !enToEs,
            viewModel = zenveRexViewModel,
            onDismiss = {
                zenveRexViewModel.clearWordAddition()
                navHostController.navigateUp()
            },
        )
    }
    // The modal form passes isFullscreen = false. Its trailing lambda is the close action, which
    // only navigates up.
    ComposableDestinations.composable(
        builder = this,
        routeWithParams = WordNotAvailableModalRoute.routeWithParams,
        arguments = NotAvailableWordArgs.argumentList,
    ) { navStackBackEntry ->
        val notAvailableWord = with(NotAvailableWordArgs) { navStackBackEntry.getNotAvailableWord() }
        WordNotAvailableRoute(
            word = notAvailableWord,
            isFullscreen = false,
        ) {
            navHostController.navigateUp()
        }
    }
    // The dialog form of the same view passes isFullscreen = true, with identical arguments and
    // close behaviour.
    dialog(
        route = WordNotAvailableDialogDestination.routePattern,
        arguments = NotAvailableWordArgs.argumentList,
    ) { navStackBackEntry ->
        val notAvailableWord = with(NotAvailableWordArgs) { navStackBackEntry.getNotAvailableWord() }
        WordNotAvailableRoute(
            word = notAvailableWord,
            isFullscreen = true,
        ) {
            navHostController.navigateUp()
        }
    }
    // The SylaVik screen fades in only when its entry is marked as redirected, mirroring the
    // reference page's fade-out.
    composable(SylaVikDestination.routePattern,
        arguments = LordaVoSubmissionArgs.navArguments,
        enterTransition = {
            if (with(LordaVoSubmissionArgs) { targetState.isRedirected() }) {
                // tween(200, 150) waits 150 ms, then fades from 0.9 to full alpha over 200 ms.
                fadeIn(
                    animationSpec = tween(200, 150),
                    initialAlpha = 0.9f
                )
            } else {
                null
            }
        },
        popEnterTransition = { null },
    ) {
        // Unlike the other destinations, this view model comes from the current owner, which
        // inside a composable destination is the SylaVik entry itself. Its state is therefore not
        // shared with the reference page. checkNotNull throws IllegalStateException with this
        // message if no owner is provided.
        val storeOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val sylaVikViewModel: SylaVikViewModel = hiltViewModel(storeOwner)
        SylaVikScreen(
            viewModel = sylaVikViewModel,
            webViewDestinationsNavController = webViewDestinationsNavController,
            navController = navHostController
        )
    }
    // usePlatformDefaultWidth = false lets the dialog content choose its own width instead of the
    // platform's default dialog width.
    dialog(
        route = WordTooLongRoute.route,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Confirm and dismiss both just pop this dialog; no other state is changed.
        ConfirmationDialog(
            title = stringResource(R.string.word_too_long_dialog_title),
            text = stringResource(R.string.word_too_long_dialog_text),
            onConfirm = { navHostController.navigateUp() },
            onDismiss = { navHostController.navigateUp() }
        )
    }
}
