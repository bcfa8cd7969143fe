/*
 * Shows a full-screen crop editor for the image at uri by hosting a uCrop UCropView inside
 * Compose, and hands the cropped result to onCropDone as a Bitmap. The AndroidView factory builds
 * the view once, loads the image with an output file in the cache dir, and stores the view in
 * remembered state so the crop button can reach it later. Pressing the button sets a loading flag
 * that shows a spinner until a crop callback fires, and a successful crop is decoded from the
 * saved file by decodeBitmap. A lifecycle-keyed DisposableEffect drops the view reference and
 * resets the status bar color on destroy, and clears temporary image files when the screen leaves
 * composition.
 */
package imagecrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.textfx.AutoResizeText
import app.textfx.IconButton
import app.textfx.TextSizing
import app.util.clearTemporaryImageFiles
import app.util.findWindow
import com.caltavik.caltavik.R
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.UCropView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.theme.ThemeAccessor

/**
 * A null uri still builds the crop view, just with no image loaded into it.
 */
@Composable
fun CropPhotoScreen(
    uri: Uri?,
    isFirstLaunch: Boolean,
    onCropDone: (Bitmap?) -> Unit,
    onCloseClick: () -> Unit,
    notifyPromptShown: () -> Unit
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    val secondColor = ThemeAccessor.colorScheme.background
    val view = LocalView.current
    val context = view.context
    val window = context.findWindow()
    // The controller is bound to the window found from the view's context, and is used here only
    // to reset the status bar color on destroy.
    val statusBarColorController = rememberSystemUiController(window)
    // Drives the spinner overlay; it is true from the button press until one of the crop callbacks
    // returns.
    val isLoading = remember {
        mutableStateOf(false)
    }
    // Holds the view built by the AndroidView factory so the button's onClick can call
    // cropAndSaveImage on it; it is null before the factory runs and after ON_DESTROY.
    val uCrop = remember {
        mutableStateOf<UCropView?>(null)
    }
    // Captured during composition because the crop callbacks and onDispose run outside it and
    // cannot read composition locals.
    val internalContext = LocalContext.current

    // Keyed on the lifecycle owner, so a new owner unregisters the old observer and registers a
    // fresh one.
    DisposableEffect(key1 = lifeCycleOwner) {
        // Observe the lifecycle so the crop view is released and the bar color reset on destroy.
        val observer = LifecycleEventObserver { _, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Remove UCropView from memory
                uCrop.value = null

                statusBarColorController.setStatusBarColor(secondColor)
            }
        }

        lifeCycleOwner.lifecycle.addObserver(observer)

        // onDispose cannot suspend, so file cleanup is launched on the owner's lifecycleScope with
        // the IO dispatcher.
        onDispose {
            lifeCycleOwner.lifecycle.removeObserver(observer)
            lifeCycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                internalContext.clearTemporaryImageFiles()
            }
        }
    }

    // With Unit as the key this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        notifyPromptShown()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeAccessor.extendedColors.palette.backgroundColor)
            .navigationBarsPadding()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // zIndex(1f) draws the spinner above the Column declared after it, which would otherwise
        // be drawn on top.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .zIndex(1f), color = ThemeAccessor.colorScheme.onPrimary
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.padding(
                    start = ThemeAccessor.dimensions.horizontalPadding,
                    top = ThemeAccessor.dimensions.verticalPadding
                )
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = ThemeAccessor.colorScheme.onPrimary)
            }

            // The factory runs once, and there is no update block, so a later change to uri is not
            // applied to the existing view.
            AndroidView(
                factory = { context ->
                    return@AndroidView UCropView(context, null).apply {
                        if (uri != null) {
                            // The output file is where cropAndSaveImage writes the crop, and its
                            // uri comes back as resultUri in onBitmapCropped.
                            cropImageView.setImageUri(
                                /* inputUri = */ uri,
                                /* outputUri = */
                                Uri.fromFile(File(context.cacheDir, "IMAGE_TRANSLATION_TEMP_CROPPED_PHOTO"))
                            )
                        }

                        with(cropImageView) {
                            setRotateEnabled(true)
                            setScaleEnabled(true)
                            setGestureEnabled(true)
                        }

                        with(overlayView) {
                            showCropGrid = false
                            freestyleCropMode = 1
                        }

                        // Until this assignment the button's safe-call chain on uCrop.value
                        // reaches no view.
                        uCrop.value = this
                    }
                },
                modifier = Modifier.weight(1f)
            )

            // The crop is saved as JPEG at quality 90 out of 100 before being decoded back into a
            // Bitmap.
            OutlinedButton(
                onClick = {
                    isLoading.value = true

                    uCrop.value?.cropImageView?.cropAndSaveImage(
                        /* compressFormat = */Bitmap.CompressFormat.JPEG,
                        /* compressQuality = */90,
                        /* callback = */object : BitmapCropCallback {
                            override fun onBitmapCropped(
                                resultUri: Uri,
                                offsetX: Int,
                                offsetY: Int,
                                imageWidth: Int,
                                imageHeight: Int
                            ) {
                                // The spinner is cleared only after onCropDone returns with the
                                // decoded bitmap.
                                onCropDone(internalContext.decodeBitmap(resultUri))
                                isLoading.value = false
                            }

                            // On failure the caller gets null in place of a bitmap, so onCropDone
                            // must handle both cases.
                            override fun onCropFailure(t: Throwable) {
                                isLoading.value = false
                                onCropDone(null)
                            }
                        }
                    )
                },
                modifier = Modifier
                    .padding(vertical = ThemeAccessor.dimensions.verticalPadding)
                    .align(Alignment.CenterHorizontally),
                shape = ThemeAccessor.shapes.buttonShape,
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor =
                    ThemeAccessor.extendedColors.palette.surfaceColor.copy(alpha = 0f),
                ),
                border = BorderStroke(
                    2.dp,
                    ThemeAccessor
                        .colorScheme
                        .onPrimary
                        .copy(alpha = 0.38f)
                )
            ) {
                OutlinedButtonLabelLambda.instance(this)
            }

            // The guide appears only on first launch, fitted to one line by shrinking between 14sp
            // and 10sp.
            if (isFirstLaunch) {
                AutoResizeText(
                    text = stringResource(id = R.string.manual_adjustment_guide_text),
                    textSizing = TextSizing(
                        min = 10.sp,
                        max = 14.sp
                    ),
                    modifier = Modifier
                        .padding(bottom = ThemeAccessor.dimensions.horizontalPadding)
                        .align(Alignment.CenterHorizontally),
                    color = ThemeAccessor.colorScheme.onPrimary,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = ThemeAccessor.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The suppression covers MediaStore.Images.Media.getBitmap, the deprecated call used below API 28.
 */
@Suppress("DEPRECATION")
private fun Context.decodeBitmap(uri: Uri): Bitmap = when {
    // API 28 and above decode through ImageDecoder; in either branch an unreadable uri throws
    // rather than returning null.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
        val source: ImageDecoder.Source =
            ImageDecoder.createSource(contentResolver, uri)
        ImageDecoder.decodeBitmap(source)
    }

    else -> MediaStore.Images.Media.getBitmap(contentResolver, uri)
}
