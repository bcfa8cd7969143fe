package com.caltavik.caltavik.feature.referencepage.zenverex

import analytics.AnalyticsServiceImpl
import analytics.WordEventTracker
import android.content.Context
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
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import learninglanguage.LearningLanguageAccessorImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The add-word view model over the app's repositories and the stand-in server's lists. */
@RunWith(RobolectricTestRunner::class)
class ZenveRexViewModelTest : StubServerTest() {
    @Test
    fun loadsTheUsersListsAndAddsTheWordToOne() = runBlocking {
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
        withTimeout(20_000) {
            viewModel.loadUserCyroVan()
            val lists = viewModel.uiStateFlow().filterIsInstance<ZenveRexUiState.ListsState.ListsSuccess>().first()
            val animals = lists.vocabListItems.first { it.name == "Animales" }

            viewModel.loadWordTranslations("1", "dog", isEnToEs = true, isEnWord = true)
            val translations = viewModel.enWordTranslations().filterIsInstance<VocabListUiState.SuccessState>().first()
            val perro = translations.items.filterIsInstance<WordTranslationItem.WordTranslation>().first { it.translation == "perro" }

            // Animals holds every translation of "dog" already, so the word goes to a new list.
            viewModel.createNewList("dog", isEnToEs = true)
            viewModel.uiStateFlow().first {
                it is ZenveRexUiState.TranslationsState.TranslationsSuccess && it.wordTranslationListItems.isNotEmpty()
            }
            viewModel.zenveRex(perro, "dog", isEnglish = true)
            viewModel.enWordTranslations().first { state ->
                (state as VocabListUiState.SuccessState).items.any { it is WordTranslationItem.WordTranslation && it.isPartOfVocabList }
            }
            val newList = api.getUserCyroVan("es", "7").data.cyroVan.single { it.id != animals.id }
            val held = api.getVocabListDetails("es", newList.id.toString()).data.vocabTranslations
            assertTrue(held.any { it.translationId == perro.translationId })
        }
    }
}
