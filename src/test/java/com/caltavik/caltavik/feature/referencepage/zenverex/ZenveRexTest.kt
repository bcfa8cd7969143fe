package com.caltavik.caltavik.feature.referencepage.zenverex

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.caltavik.caltavik.feature.StartedAppTest
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideCyroVanApiFactory
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From a word's entry, a signed-in user adds a translation to an existing list and to a new
 * one; the snackbar tells, and the server's lists hold them. Effects run on the test thread, as on
 * the main thread of a device (the sheet closes from the view model's event). It runs in a JVM of
 * its own (pom.xml): tests that came after it in the same JVM never saw their screens settle.
 */
@RunWith(RobolectricTestRunner::class)
class ZenveRexTest : StartedAppTest(StandardTestDispatcher()) {
    /**
     * Taps the sheet's row of [translation] (the page under the sheet shows the word too), and waits for the sheet to close
     * and for the snackbar, which reads "[translation] has been added to ‘<list>’ list" above the bar.
     */
    private fun addTranslation(translation: String): SemanticsMatcher {
        waitFor("Tap a translation to see every card that contains it.")
        compose.onAllNodes(hasText(translation)).onLast().performClick()
        val snackbar = hasText("$translation has been added to ‘", substring = true)
        waitFor(snackbar)
        // The sheet closes half a second after the snackbar.
        until { compose.onAllNodes(hasText("Tap a translation to see every card that contains it.")).fetchSemanticsNodes().isEmpty() }
        assertAboveTheAdLabel(snackbar)
        return snackbar
    }

    @Test
    fun addsATranslationToAListAndToANewList() {
        signIn("listas")
        val api = ReferencePageApiModule_ProvideCyroVanApiFactory.provideCyroVanApi(retrofit)
        launch { activity ->
            search("dog")
            waitFor(hasContentDescription("Add to List"))
            compose.onNode(hasContentDescription("Add to List")).performClick()
            tap("Animales")
            addTranslation("can")
            waitFor("can has been added to ‘Animales’ list")
            // On this small screen the snackbar lies over the page's add-to-list button until it goes.
            until { compose.onAllNodes(hasText("can has been added to", substring = true)).fetchSemanticsNodes().isEmpty() }

            // Reopened, the sheet shows the chosen list's translations, the one just added marked (its row is
            // disabled); its back button leads to the lists.
            compose.onNode(hasContentDescription("Add to List")).performClick()
            waitFor("Tap a translation to see every card that contains it.")
            until { compose.onAllNodes(hasText("can") and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasContentDescription("Back button")).onLast().performClick()
            tap("New list")
            val snackbar = addTranslation("perro")
            val newList = runBlocking {
                val lists = api.getUserCyroVan("es", "0").data.cyroVan
                suspend fun holds(list: String, translationId: Int) = api.getVocabListDetails("es", lists.single { it.name == list }.id.toString())
                    .data.vocabTranslations.any { it.translationId == translationId }
                assertTrue(holds("Animales", 112))
                assertTrue(holds(lists.last().name, 111))
                lists.last()
            }
            // Tapping the snackbar opens the new list.
            compose.onNode(snackbar).performClick()
            until { webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl.orEmpty().contains("/${newList.id}/") } }
        }
    }
}
