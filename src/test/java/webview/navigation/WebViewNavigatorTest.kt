/*
 * Checks how WebViewNavigator routes tabs and exercises into the handlers it is given. The test
 * keeps its own references to the vocabulary and exercise handlers, so it can read the state the
 * navigator leaves in them. NorsaBexViewModel reads the exercise handler, so a navigateToExercise
 * call shows up in the view model's urlState.
 */
package webview.navigation

import analytics2.AppUrls
import app.bottomnavigation.NavTab
import app.conjugation.ConjugationDrillWebViewNavDestinationHandler
import app.pronunciation.PronunciationWebViewNavDestinationHandler
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.feature.auth.SignInServer
import com.caltavik.caltavik.norsabex.NorsaBexViewModel
import connectivity.InternetConnectionDetectionController
import kotlinx.coroutines.flow.MutableStateFlow
import norsabex.webview.ExerciseWebViewNavDestinationHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import writingcoach.WritingCoachWebViewNavDestinationHandler

@RunWith(RobolectricTestRunner::class)
class WebViewNavigatorTest {
    // The handlers read AppUrls' paths, which are built once with the run's server.
    init {
        // Kotlin runs init blocks and property initializers in source order, so this call happens
        // before any handler below is constructed.
        SignInServer.pointAppAtServer()
    }

    private val vocabulary = VocabWebViewNavDestinationHandler()
    private val exercise = ExerciseWebViewNavDestinationHandler()
    private val navigator = WebViewNavigator(
        GrammarWebViewNavDestinationHandler(),
        LearnWebViewNavDestinationHandler(),
        vocabulary,
        ConjugationDrillWebViewNavDestinationHandler(),
        exercise,
        WritingCoachWebViewNavDestinationHandler(),
        PronunciationWebViewNavDestinationHandler(),
    )

    @Test
    fun tabsAndExercisesLoadTheirPagesIntoTheScreensViewModels() {
        // A deep page in a tab that cannot go back is reset to the tab's base URL, and its history
        // is marked to be cleared on the next load.
        vocabulary.setUrl(AppUrls.vocabularyUrl + "/lists/7")
        navigator.navigateTo(NavTab.Vocabulary)
        assertEquals(AppUrls.vocabularyUrl, vocabulary.currentUrl.value)
        assertTrue(vocabulary.clearHistoryBeforeNextLoad)

        // A tab whose page can go back keeps its place and only scrolls to the top.
        vocabulary.setUrl(AppUrls.vocabularyUrl + "/lists/7")
        vocabulary.setCanGoBack(true)
        navigator.navigateTo(NavTab.Vocabulary)
        assertEquals(AppUrls.vocabularyUrl + "/lists/7", vocabulary.currentUrl.value)

        // This controller always reports a connection, so the view model runs as if the device
        // were online.
        val online = object : InternetConnectionDetectionController {
            override fun isConnected() = MutableStateFlow(true)
        }
        val viewModel = NorsaBexViewModel(exercise, online, BuildConfigAccessorImpl())
        // Before any navigation the view model holds a blank page.
        assertEquals("about:blank", viewModel.urlState.value)
        // The pronunciation lesson URL reaches the view model through the exercise handler and
        // marks that handler as a pronunciation exercise.
        navigator.navigateToExercise(AppUrls.pronunciationUrl + "/lessons/1", clearHistoryBeforeNextLoad = true)
        assertEquals(AppUrls.pronunciationUrl + "/lessons/1", viewModel.urlState.value)
        assertTrue(exercise.isPronunciation)
        assertFalse(viewModel.canNavigate)
    }
}
