package com.caltavik.caltavik.feature.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.HomeActivity
import com.caltavik.caltavik.feature.StartedAppTest
import com.google.mlkit.common.sdkinternal.MlKitContext
import lordavo.LordaVoStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Photo translation from Home's camera button: a chosen photo is cropped and read; a photo without
 * text opens the no-text dialog, a photo of a word opens its entry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LordaVoTest : StartedAppTest() {
    /** From Home's camera button, chooses a photo of [text] (none: a blank one) and translates it uncropped. */
    private fun translatePhoto(activity: HomeActivity, text: String?) {
        val photo = File(context.cacheDir, "photo.png")
        val picture = Bitmap.createBitmap(400, 150, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (text != null) Canvas(picture).drawText(text, 30f, 100f, Paint().apply { textSize = 72f })
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        waitFor(hasTestTag("searchBar"))
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasTestTag("searchBar"))).onLast().performClick()
        tap(context.getString(R.string.choose_photo))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        waitFor("Drag the corners to frame the text")
        // The button shows (its label stands out from its background) and works by touch.
        val button = compose.onAllNodes(hasText("Translate"))[0]
        val bounds = button.fetchSemanticsNode().boundsInWindow
        val screen = activity.window.decorView.let { Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { it.draw(Canvas(this)) } }
        assertTrue(Bitmap.createBitmap(screen, bounds.left.toInt(), bounds.top.toInt(), bounds.width.toInt(), bounds.height.toInt()).let { b ->
            IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }.distinct().size > 1
        })
        button.performTouchInput { click() }
    }

    @Test
    fun aChosenPhotoIsCroppedAndReadOneWithoutTextOpensTheNoTextDialogOneOfAWordItsEntry() = launch { activity ->
        // What ML Kit's init provider does when the app starts (Robolectric creates providers lazily).
        MlKitContext.initializeIfNeeded(context)

        // Home opens the photo screen once the camera is allowed.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CAMERA)
        translatePhoto(activity, null)
        waitFor(context.getString(R.string.no_recognized_text_message))
        assertEquals(1, LordaVoStorageManager(context).getCount())

        // Back from the dialog and the crop screen to Home: a photo of a word opens its entry.
        tap(context.getString(R.string.no_recognized_text_positive_button))
        activity.onBackPressedDispatcher.onBackPressed()
        translatePhoto(activity, "perro")
        waitFor(hasText("Showing results for perro."))
    }
}
