/*
 * Shows three buttons: take a photo, choose one, or cancel. The camera writes into one fixed cache
 * file exposed through the app's FileProvider, and its result becomes that file's uri or null. The
 * gallery's picked uri is passed on as it comes. Both paths call onResult with shouldShowError
 * false, so neither asks the caller to show an error.
 */
package app.lordavo.nav

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import com.caltavik.caltavik.R
import java.io.File
import ui.theme.ThemeAccessor

/**
 * Takes a photo with the camera app or picks one from the gallery, and hands its uri on.
 * onScreenOpened tells whether the photo comes from the camera; a cancelled pick gives a null uri
 * without an error.
 */
@Composable
fun TakePhotoScreen(
    onResult: (uri: Uri?, shouldShowError: Boolean) -> Unit,
    onScreenOpened: (fromCamera: Boolean) -> Unit,
    onBackClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered, so the camera and onResult get the same uri. The authority is the package name
    // plus ".provider", which must match a provider declared for the app, or getUriForFile throws.
    val photoUri = remember {
        FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            File(context.cacheDir, "IMAGE_TRANSLATION_TEMP_PHOTO.jpg"),
        )
    }
    // TakePicture reports only whether a picture was saved, so the uri comes from photoUri. Each
    // new photo overwrites the same file.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        onResult(if (taken) photoUri else null, false)
    }
    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onResult(uri, false)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(ThemeAccessor.dimensions.medium),
        verticalArrangement = Arrangement.spacedBy(ThemeAccessor.dimensions.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // onScreenOpened runs before the launch, so the caller learns the source before any result
        // arrives.
        Button(onClick = {
            onScreenOpened(true)
            camera.launch(photoUri)
        }) { Text(stringResource(R.string.take_photo)) }
        Button(onClick = {
            onScreenOpened(false)
            gallery.launch("image/*")
        }) { Text(stringResource(R.string.choose_photo)) }
        TextButton(onClick = onBackClicked) { Text(stringResource(R.string.cancel)) }
    }
}
