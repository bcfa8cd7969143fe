package app.util

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun Context.openPdfFromAssets(fileName: String, folderName: String, onError: () -> Unit) {
    // The PDF is copied out of assets so another app can read it through the FileProvider.
    val file = File(getExternalFilesDir("external_files").toString() + "/" + fileName)
    // Copies only on first use. An existing file is reused as it is, even if the asset has changed
    // since.
    if (!file.exists()) {
        val tempFile = File(file.path + ".tmp")
        assets.open(folderName + "/" + fileName).use { inputStream: InputStream ->
            FileOutputStream(tempFile).use { fileOutputStream ->
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    fileOutputStream.write(buffer, 0, length)
                }
            }
        }
        tempFile.renameTo(file)
    }
    val uri = FileProvider.getUriForFile(
        /* context = */ this,
        /* authority = */ applicationContext.packageName + ".provider",
        /* file = */ file
    )
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/pdf")
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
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
