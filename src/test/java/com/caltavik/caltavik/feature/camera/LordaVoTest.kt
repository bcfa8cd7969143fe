package com.caltavik.caltavik.feature.camera

import analytics.AnalyticsServiceImpl
import analytics.PhotoTranslationAnalytics
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.dictionary.di.DatabaseModule
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.NetworkModule_ProvideSearchSuggestionsApiFactory
import feature.referencepage.DictionaryModeStore
import com.google.mlkit.common.sdkinternal.MlKitContext
import imagecrop.CropPhotoScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.FirebaseLoggingHandlerImpl
import lordavo.LordaVoStorageManager
import navigation.RequestQueueImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import searches.RecentSearches
import search.suggestions.SearchSuggestionsHandler
import search.suggestions2.LocalSearchSuggestions
import search.suggestions2.SearchSuggestionsRemoteSource
import ui.theme.AppTheme
import java.io.File

/**
 * Photo translation as the graph joins it: the crop screen crops the photo, the view model reads
 * the cropped picture; a photo without text gives the empty prompt that opens the no-text dialog.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LordaVoTest : StubServerTest() {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun photoIsCroppedAndReadAndOneWithoutTextGivesTheEmptyPrompt() {
        val context = compose.activity
        val photo = File(context.cacheDir, "photo.png")
        val blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        photo.outputStream().use { blank.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // What ML Kit's init provider does when the app starts (Robolectric creates providers lazily).
        MlKitContext.initializeIfNeeded(context)
        val database = DatabaseModule.provideDictionaryDatabase(context, BuildConfigAccessorImpl())
        val logging = FirebaseLoggingHandlerImpl(context)
        val history = RecentSearches(context)
        val viewModel = LordaVoViewModel(
            PhotoTranslationAnalytics(AnalyticsServiceImpl(context)),
            LordaVoStorageManager(context),
            logging,
            RequestQueueImpl(),
            DictionaryModeStore(),
            SearchSuggestionsHandler(
                SearchSuggestionsRemoteSource(NetworkModule_ProvideSearchSuggestionsApiFactory.provideSearchSuggestionsApi(retrofit)),
                LocalSearchSuggestions(history, database.conjugationDao(), logging),
                history,
                logging,
            ),
        )
        val prompts = mutableListOf<String>()
        val collecting = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.promptTextFlow().collect { prompts += it } } }
        val cropped = mutableListOf<Bitmap?>()

        viewModel.initialize()
        viewModel.sendLordaVoInitiated(false)
        viewModel.setImageUri(Uri.fromFile(photo))
        compose.setContent {
            AppTheme {
                CropPhotoScreen(
                    uri = viewModel.imageUri(),
                    isFirstLaunch = viewModel.shouldShowCrop(),
                    onCropDone = { bitmap -> cropped += bitmap; bitmap?.let(viewModel::setImageBitmap) },
                    onCloseClick = {},
                    notifyPromptShown = viewModel::notifyPromptShown,
                )
            }
        }
        compose.onNodeWithText("Drag the corners to frame the text").assertExists()
        compose.onNodeWithText("Translate").performClick()
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); prompts.isNotEmpty() }

        // The frame covers the whole photo, so the crop is the photo; the recogniser finds no text.
        assertEquals(listOf(200 to 100), cropped.map { it!!.width to it.height })
        assertEquals(listOf(""), prompts)
        assertEquals(1, LordaVoStorageManager(context).getCount())
        assertFalse(viewModel.sessionId.isEmpty())
        collecting.cancel()
        database.close()
    }
}
