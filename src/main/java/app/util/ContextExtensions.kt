/*
 * Context helpers for cache cleanup, clipboard copy, dp conversion, finding an Activity or Window
 * through wrapper chains, notification checks, a feedback email and opening system settings
 * screens. Most functions stand alone: areNotificationsEnabled delegates to
 * areNotificationsEnabled2, and private helpers serve the cache cleanup and the feedback email.
 * Several functions branch on Build.VERSION.SDK_INT to pick the API the device supports.
 */
package app.util

import analytics2.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.Window
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ComponentActivity
import androidx.core.net.toUri
import app.data.tables.Logger
import com.caltavik.caltavik.R
import java.io.File

/**
 * Deletes the cacheDir files whose names contain the image temp marker. If list returns null on an
 * I/O failure, that becomes an empty list. Any exception is logged instead of thrown.
 */
fun Context.clearTemporaryImageFiles() {
    try {
        val temporaryFiles = cacheDir
            .list { _, name -> name.isImageTempFile() }
            ?.toList()
            .orEmpty()
        temporaryFiles.forEach { File(cacheDir, it).delete() }
    } catch (e: Exception) {
        Logger.log(javaClass.simpleName, "LordaVoClearTemporaryFiles", e.message ?: "")
    }
}

private fun String.isImageTempFile(): Boolean = this.contains("IMAGE_TRANSLATION_TEMP_")

fun Context.copyToClipboard(label: String, text: String, @StringRes messageResId: Int) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    val // Starting from Android 13, the system manages the copy toast automatically,
        // and the clipboard content preview will be shown on devices running Android 13 or higher.
        showToastManually = Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
    if (showToastManually) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Example: 16 dp on a screen with density 2.0 gives 32f px.
 */
fun Context.dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}

fun Context.findComponentActivity(): ComponentActivity? {
    var context = this
    // Follows baseContext links, so a themed or otherwise wrapped context still finds its host. A
    // chain that ends in a non-wrapper yields null.
    while (context is ContextWrapper) {
        if (context is ComponentActivity) return context
        context = context.baseContext
    }
    return null
}

fun Context.findWindow(): Window? {
    var context = this
    // Works the same way as findComponentActivity, but it stops at any Activity and returns that
    // Activity's Window, or null if the chain ends first.
    while (context !is Activity) {
        if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            return null
        }
    }
    return context.window
}

private fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Avoids naming the maker twice. With manufacturer "M", model "M 5" gives "M 5" and model "Z5"
    // gives "M Z5". The check is case-sensitive.
    return if (model.startsWith(manufacturer)) {
        model
    } else {
        "$manufacturer $model"
    }
}

val Context.areNotificationsEnabled: Boolean get() = areNotificationsEnabled2()

fun Context.areNotificationsEnabled2(): Boolean {
    // From Android 13 this checks only the POST_NOTIFICATIONS runtime permission. Earlier versions
    // read the app-level notification switch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return this.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        val notificationManagerCompat =
            androidx.core.app.NotificationManagerCompat.from(this)
        return notificationManagerCompat.areNotificationsEnabled()
    }
}

fun Context.sendFeedbackEmail(
    appVersionName: String,
    onEmailAppNotFound: () -> Unit
) {
    val deviceModel = getDeviceName()
    val deviceSdkInt = Build.VERSION.SDK_INT.toString()
    val distinctId = AnalyticsTracker.getDistinctId(this)
    // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. The body carries the
    // device model, SDK level, app version and analytics distinct id.
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = "mailto:".toUri()
        putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_admin_email)))
        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
        putExtra(
            Intent.EXTRA_TEXT,
            "-----------------------" +
                "\nModel: $deviceModel" +
                "\nSDK: $deviceSdkInt" +
                "\nVersion: $appVersionName" +
                "\n$distinctId" +
                "\n"
        )
    }
    // Any exception from starting the chooser, such as no app handling it, is reported through
    // onEmailAppNotFound.
    try {
        this.startActivity(
            Intent.createChooser(intent, getString(R.string.feedback_title))
        )
    } catch (e: Exception) {
        onEmailAppNotFound()
    }
}

fun Context.openInternetSettings() {
    // No branch catches a missing handler, so startActivity exceptions reach the caller.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Open the internet panel, just like in the Android settings quick panel
        startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
    } else {
        // Open the wireless settings page
        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}

fun Context.openNotificationSettings() {
    val intent = Intent()
    // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE is available from Android 8. Older
    // devices fall back to the app details page, addressed by a package: URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
    } else {
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setData("package:$packageName".toUri())
    }
    startActivity(intent)
}

fun Context.openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // fromParts yields "package:<packageName>", the form the app details screen expects.
    intent.setData(Uri.fromParts("package", packageName, null))
    startActivity(intent)
}
