/*
 * Shows a PDF that ships inside the app's assets on a full-screen Compose screen, with a toolbar
 * that closes the screen or hands the file to another app. The inline reader and the share action
 * both call copyAssetAndGetUri. That function copies the asset into external app storage the first
 * time, then returns a FileProvider content URI. PdfViewerScreen stacks the toolbar above the
 * document in a column, and the toolbar only passes clicks on to the callbacks it is given.
 */
package cheatsheet

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.content.FileProvider
import pdfreader.PdfReader
import pdfreader.PdfSource
import pdfreader.rememberPdfReaderState
import ui.theme.ThemeAccessor
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

@Composable
private fun PdfDocument(fileName: String, folderName: String) {
    // This call is not wrapped in remember, so it runs on every recomposition. After the first
    // copy it only checks that the file exists and builds the URI.
    val uri = copyAssetAndGetUri(LocalContext.current, fileName, folderName)
    val state = rememberPdfReaderState(PdfSource.FromUri(uri), isZoomable = true)

    PdfReader(
        state = state,
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = ThemeAccessor.dimensions.horizontalPadding)
            .background(ThemeAccessor.extendedColors.backgroundColors.primary)
    )
}

@Composable
fun PdfViewerScreen(
    fileName: String,
    folderName: String,
    onCloseClicked: () -> Unit
    ) {
    val context = LocalContext.current
    // The lambda captures context, fileName and folderName. It runs the copy check again at click
    // time, so the file is on disk before the intent goes out.
    val onOpenClicked = {
        val uri = copyAssetAndGetUri(context, fileName, folderName)
        val openIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the content URI.
            // FLAG_ACTIVITY_NO_HISTORY keeps that viewer out of the back stack once the user
            // leaves it.
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val chooser = Intent.createChooser(openIntent, "Open File")
        chooser.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        context.startActivity(chooser)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(ThemeAccessor.extendedColors.backgroundColors.primary),

        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.Start
    ) {

        // The toolbar comes first in the column, so it sits above the document, which fills the
        // remaining space.
        PdfViewerToolbar(
            onCloseClicked,
            onOpenClicked
        )

        PdfDocument(fileName, folderName)
    }
}

@Composable
private fun PdfViewerToolbar(
    onCloseClicked: () -> Unit,
    onOpenClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .zIndex(1f)
            .shadow(elevation = 1.dp)
            .background(ThemeAccessor.colorScheme.background),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        app.textfx.IconButton(
            onClick = onCloseClicked,
            modifier = Modifier
                .size(48.dp),
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null
                )
            }
        )
        app.textfx.IconButton(
            onClick = onOpenClicked,
            modifier = Modifier
                .size(48.dp),
            content = {
                Icon(
                    imageVector = Icons.Default.Share,
                    contentDescription = null
                )
            }
        )
    }
}

// Copies the bundled asset into the app's external files folder once and exposes it through the FileProvider.
internal fun copyAssetAndGetUri(context: Context, assetName: String, folderPath: String): Uri {
    // The copy is named by assetName alone, so the same file name from two different folders maps
    // to one copied file.
    val file = File("${context.getExternalFilesDir("external_files")}/$assetName")

    if (!file.exists()) {
        // The bytes go to a .tmp file that is renamed only after the copy finishes. That way the
        // exists check never sees a half-written file under the final name.
        val tempFile = File("${file.path}.tmp")
        context.assets.open("$folderPath/$assetName").use { inputStream: InputStream ->
            FileOutputStream(tempFile).use { outputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                // read fills at most 1024 bytes and returns -1 at the end. A 2500-byte asset is
                // therefore written as 1024, 1024 and 452 bytes, and only the filled part of the
                // buffer is written each time.
                while (inputStream.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
            }
        }
        tempFile.renameTo(file)
    }

    // The authority must match a FileProvider declared for the app, and the file's folder must be
    // covered by that provider's paths. Otherwise getUriForFile throws IllegalArgumentException.
    return FileProvider.getUriForFile(
        context,
        "${context.applicationContext.packageName}.provider",
        file
    )
}
