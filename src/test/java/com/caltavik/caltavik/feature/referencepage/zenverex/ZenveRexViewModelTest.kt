package com.caltavik.caltavik.feature.referencepage.zenverex

import analytics.AnalyticsServiceImpl
import analytics.WordEventTracker
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.cyrovan.CyroVanRepository
import app.cyrovan.VocabListCreateRepository
import app.cyrovan.VocabListDetailsRepository
import app.cyrovan.VocabListWordRepository
import app.cyrovan.WordTranslationRepository
import app.data.tables.ListEventLogger
import app.session.UserPreferences
import buildconfig.BuildConfigAccessorImpl
import com.caltavik.caltavik.network.StubServerTest
import com.caltavik.caltavik.network.di.ReferencePageApiModule_ProvideCyroVanApiFactory
import com.caltavik.caltavik.network.signIn
import feature.wordtranslations.WordTranslationItem
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import learninglanguage.LearningLanguageAccessorImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The add-word view model over the app's repositories and the stand-in server's lists. */
@RunWith(RobolectricTestRunner::class)
class ZenveRexViewModelTest : StubServerTest() {
    @Test
    fun addsTheWordToAnExistingListAndToANewOne() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_notification_lang", "es").commit()
        signIn()
        val api = ReferencePageApiModule_ProvideCyroVanApiFactory.provideCyroVanApi(retrofit)
        val language = LearningLanguageAccessorImpl(BuildConfigAccessorImpl(), context)
        val viewModel = ZenveRexViewModel(
            WordTranslationRepository(api, language),
            CyroVanRepository(api, language, UserPreferences(context)),
            VocabListDetailsRepository(api, language),
            VocabListWordRepository(api, language),
            VocabListCreateRepository(api, language),
            WordEventTracker(AnalyticsServiceImpl(context)),
            ListEventLogger(language),
        )
        // The view model keeps its state on the main looper: this thread idles it while the steps run.
        val steps = async(Dispatchers.Default) { withTimeout(20_000) {
            viewModel.loadUserCyroVan()
            val lists = viewModel.uiStateFlow().filterIsInstance<ZenveRexUiState.ListsState.ListsSuccess>().first { state -> state.vocabListItems.any { it.name == "Animales" } }
            val animals = lists.vocabListItems.first { it.name == "Animales" }

            viewModel.loadWordTranslations("1", "dog", isEnToEs = true, isEnWord = true)
            val translations = viewModel.enWordTranslations().filterIsInstance<VocabListUiState.SuccessState>().first()
            val words = translations.items.filterIsInstance<WordTranslationItem.WordTranslation>()
            suspend fun add(translation: String, listId: suspend () -> Int) {
                val item = words.first { it.translation == translation }
                // The chosen list's words are shown, the one to add not yet among them.
                viewModel.uiStateFlow().first { state ->
                    state is ZenveRexUiState.TranslationsState.TranslationsSuccess && state.wordTranslationListItems.any {
                        it is WordTranslationItem.WordTranslation && it.translationId == item.translationId && !it.isPartOfVocabList
                    }
                }
                viewModel.zenveRex(item, "dog", isEnglish = true)
                viewModel.enWordTranslations().first { state ->
                    (state as VocabListUiState.SuccessState).items.any {
                        it is WordTranslationItem.WordTranslation && it.translationId == item.translationId && it.isPartOfVocabList
                    }
                }
                val held = api.getVocabListDetails("es", listId().toString()).data.vocabTranslations
                assertTrue(held.any { it.translationId == item.translationId })
            }

            // Animales holds "perro" already: "can" goes to it, and "perro" to a new list.
            viewModel.chooseVocabList("dog", animals, isEnToEs = true)
            // Its words are shown (and the list chosen) once "perro" is marked; an earlier state can show none marked.
            viewModel.uiStateFlow().first { state ->
                state is ZenveRexUiState.TranslationsState.TranslationsSuccess && state.wordTranslationListItems.any {
                    it is WordTranslationItem.WordTranslation && it.translation == "perro" && it.isPartOfVocabList
                }
            }
            add("can") { animals.id }
            val before = api.getUserCyroVan("es", "7").data.cyroVan.map { it.id }
            viewModel.createNewList("dog", isEnToEs = true)
            add("perro") { api.getUserCyroVan("es", "7").data.cyroVan.single { it.id !in before }.id }
        } }
        while (!steps.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        steps.await()
    }
}
