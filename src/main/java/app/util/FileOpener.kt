package app.util

import android.content.Context
import android.content.Intent
import cheatsheet.copyAssetAndGetUri

fun Context.openPdfFromAssets(fileName: String, folderName: String, onError: () -> Unit) {
    // The PDF is copied out of assets once, so another app can read it through the FileProvider.
    val uri = copyAssetAndGetUri(this, fileName, folderName)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/pdf")
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    val chooser = Intent.createChooser(intent, "Open File")
    // Grants read access on the chooser as well, so the chosen viewer can open the content URI.
    chooser.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    try {
        startActivity(chooser)
    } catch (_: Exception) {
        onError()
    }
}
