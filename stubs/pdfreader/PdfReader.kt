// Stand-in for the Compose PDF reader library (bouquet, not served by the registry), with the
// names cheatsheet/PdfViewerScreenContainer calls. It renders each page of the document with the
// platform's PdfRenderer into a scrolling column; a document that cannot be opened shows its error.
package pdfreader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed interface PdfSource {
    data class FromUri(val uri: Uri) : PdfSource
}

@Stable
class PdfReaderState(val source: PdfSource, val isZoomable: Boolean) {
    var pages: List<Bitmap> by mutableStateOf(emptyList())
        internal set
    var error: String? by mutableStateOf(null)
        internal set
    var scale by mutableFloatStateOf(1f)
        internal set

    // The pages are rendered off the main thread but set on the caller's (the composition's)
    // coroutine: once the reader leaves the composition the effect is cancelled and no state is
    // written from a background thread afterwards.
    internal suspend fun load(context: Context) {
        val uri = (source as PdfSource.FromUri).uri
        withContext(Dispatchers.IO) { runCatching { render(context, uri) } }
            .onSuccess { pages = it }
            .onFailure { error = "This document cannot be shown: ${it.message}" }
    }

    private fun render(context: Context, uri: Uri): List<Bitmap> =
        context.contentResolver.openFileDescriptor(uri, "r")!!.use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                (0 until renderer.pageCount).map { index ->
                    renderer.openPage(index).use { page ->
                        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also {
                            it.eraseColor(Color.WHITE)
                            page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            }
        }
}

@Composable
fun rememberPdfReaderState(source: PdfSource, isZoomable: Boolean): PdfReaderState =
    remember(source) { PdfReaderState(source, isZoomable) }

@Composable
fun PdfReader(state: PdfReaderState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    LaunchedEffect(state) { state.load(context) }
    val transform = rememberTransformableState { zoom, _, _ -> state.scale = (state.scale * zoom).coerceIn(1f, 4f) }
    LazyColumn(modifier = if (state.isZoomable) modifier.transformable(transform) else modifier) {
        state.error?.let { item { Text(it) } }
        items(state.pages) { page ->
            Image(page.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth().scale(state.scale))
        }
    }
}
