/*
 * Registers a nested navigation graph made of a camera screen, a crop screen and a dialog shown
 * when the recognized text is empty. Both screens get one LordaVoViewModel scoped to the graph's
 * back stack entry, so state set on one screen is readable from the other. The camera result
 * stores a URI and opens the crop screen; the crop result stores a bitmap in the view model.
 * Navigation onward is driven by promptTextFlow: each screen watches it and, once it emits
 * non-null text, opens either the dialog or the reference page.
 */
package app.lordavo.nav

import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navigation
import app.navigation.CropPhotoDestination
import app.navigation.LordaVoGraphRoute
import app.navigation.NoRecognizedTextDialogDestination
import app.navigation.ReferencePageDestination
import app.navigation.TakePhotoDestination
import app.navigation2.enterSlide
import app.navigation2.exitSlide
import app.textfx.ConfirmationDialog
import com.caltavik.caltavik.feature.camera.LordaVoViewModel
import com.caltavik.caltavik.R
import imagecrop.CropPhotoScreen

/**
 * The graph is registered under LordaVoGraphRoute.route and starts on the camera destination, so
 * every route below is resolved inside that graph.
 */
fun NavGraphBuilder.lordaVoGraph(navHostController: NavHostController) {
    navigation(
        route = LordaVoGraphRoute.route,
        startDestination = TakePhotoDestination.route,
    ) {
        // Take photo screen (camera)
        composable(
            route = TakePhotoDestination.route,
            enterTransition = { enterSlide(SlideDirection.Up, tween(300, 250)) },
            exitTransition = { exitSlide(SlideDirection.Down) },
        ) { entry ->
            // The view model is shared across the whole image translation graph
            val graphEntry = remember(entry) {
                // Keyed on entry so the lookup runs once per back stack entry; getBackStackEntry
                // throws if the graph route is not on the back stack.
                navHostController.getBackStackEntry(LordaVoGraphRoute.route)
            }
            val viewModel: LordaVoViewModel = hiltViewModel(graphEntry)
            // Starting from null means no prompt yet, so the effects that react to it stay idle
            // until the view model emits real text.
            val promptText by viewModel.promptTextFlow().collectAsStateWithLifecycle(null)
            val context = LocalContext.current
            // The Unit key makes initialize run once each time this destination enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                viewModel.initialize()
            }
            TakePhotoScreen(
                onResult = { uri, shouldShowError ->
                    if (uri != null) {
                        // The URI is stored before navigating because the crop screen reads it
                        // back through imageUri() rather than receiving it as an argument.
                        viewModel.setImageUri(uri)
                        CropPhotoDestination.navigateToCropPhoto(navHostController)
                    } else if (shouldShowError) {
                        // A null URI shows the toast only when shouldShowError is true; otherwise
                        // the result is ignored and the camera stays open.
                        Toast.makeText(
                            context,
                            R.string.something_went_wrong_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                onScreenOpened = {
                    viewModel.sendLordaVoInitiated(it)
                },
                onBackClicked = {
                    navHostController.navigateUp()
                },
            )
            // Re-runs whenever promptText changes, and acts only on non-null values, including an
            // empty one, which here also goes to the reference page.
            LaunchedEffect(promptText) {
                if (promptText != null) {
                    with(ReferencePageDestination) {
                        navHostController.navigateToReferencePage(
                            queryHandler = viewModel,
                            viewCallbacks = viewModel,
                            query = promptText,
                            popUpToRoute = CropPhotoDestination.route,
                            popUpInclusive = true,
                        )
                    }
                }
            }
        }

        // Crop photo screen
        composable(
            route = CropPhotoDestination.route,
            enterTransition = { enterSlide(SlideDirection.Left) },
            exitTransition = { exitSlide(SlideDirection.Left) },
            popExitTransition = { exitSlide(SlideDirection.Down) },
        ) { entry ->
            // The view model is shared across the whole image translation graph
            val graphEntry = remember(entry) {
                navHostController.getBackStackEntry(LordaVoGraphRoute.route)
            }
            val viewModel: LordaVoViewModel = hiltViewModel(graphEntry)
            val promptText by viewModel.promptTextFlow().collectAsStateWithLifecycle(null)
            LaunchedEffect(promptText) {
                promptText?.let {
                    // Empty text opens the no-recognized-text dialog instead of the reference
                    // page.
                    if (it == "") {
                        with(NoRecognizedTextDialogDestination) { navHostController.navigateToNoRecognizedTextDialog() }
                    } else {
                        with(ReferencePageDestination) {
                            // Requests a pop up to and including the crop route, so the reference
                            // page is not stacked on top of the crop screen.
                            navHostController.navigateToReferencePage(
                                queryHandler = viewModel,
                                viewCallbacks = viewModel,
                                query = it,
                                popUpToRoute = CropPhotoDestination.route,
                                popUpInclusive = true,
                            )
                        }
                    }
                }
            }
            val context = LocalContext.current
            // isFirstLaunch comes from shouldShowCrop, and notifyPromptShown reports back to the
            // view model once the crop screen has shown its prompt.
            CropPhotoScreen(
                uri = viewModel.imageUri(),
                isFirstLaunch = viewModel.shouldShowCrop(),
                onCropDone = { cropped: Bitmap? ->
                    cropped?.let {
                        // Only the bitmap is stored here; moving on happens solely through the
                        // promptText effect above, while a null crop shows a toast and stays on
                        // this screen.
                        viewModel.setImageBitmap(it)
                    } ?: Toast.makeText(
                        context,
                        R.string.something_went_wrong_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                },
                onCloseClick = {
                    navHostController.navigateUp()
                },
                notifyPromptShown = {
                    viewModel.notifyPromptShown()
                },
            )
        }

        // No recognized text dialog
        dialog(
            route = NoRecognizedTextDialogDestination.route,
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) { _ ->
            ConfirmationDialog(
                text = stringResource(R.string.no_recognized_text_message),
                confirmText = stringResource(R.string.no_recognized_text_positive_button),
                onConfirm = { navHostController.navigateUp() },
            ) {
                // Both onConfirm and this trailing lambda navigate up, so any way of leaving the
                // dialog returns to the entry beneath it.
                navHostController.navigateUp()
            }
        }
    }
}
