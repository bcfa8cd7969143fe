package feature.wordtranslations

import zenverex.LoadingIndicatorItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.caltavik.caltavik.feature.referencepage.zenverex.ZenveRexUiState
import kotlinx.collections.immutable.persistentListOf
import ui.theme.ThemeAccessor

object WordTranslationsListComposables {
    /**
     * Shows only a loading indicator, full width and pushed 56dp down from the top.
     */
    val listItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicatorItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp),
        )
    }

    /**
     * Sample list with a Common header over two translations, then an Other header over two more.
     * Only the second Common entry is marked as added. Every entry passes 1 as its first argument.
     * The success state's second argument is null, and both callbacks are empty, so tapping back
     * or an item does nothing.
     */
    val listBackgroundLambda: @Composable () -> Unit = {
        val modifier = Modifier.background(ThemeAccessor.colorScheme.background)
        val wordTranslations = persistentListOf(
            WordTranslationItem.TranslationsSectionHeader(AdState.Common),
            WordTranslationItem.WordTranslation(
                1,
                "prueba",
                "assesment",
                "assesment",
                isPartOfVocabList = false,
            ),
            WordTranslationItem.WordTranslation(
                1,
                "verificar",
                "to inspect",
                "to inspect",
                isPartOfVocabList = true,
            ),
            WordTranslationItem.TranslationsSectionHeader(AdState.Other),
            WordTranslationItem.WordTranslation(
                1,
                "verificar",
                "assesment",
                "assesment",
                isPartOfVocabList = false,
            ),
            WordTranslationItem.WordTranslation(
                1,
                "verificar",
                "to inspect",
                "to inspect",
                isPartOfVocabList = false,
            ),
        )
        WordTranslationsList(
            modifier = modifier,
            word = "test",
            useLargeTopPadding = false,
            uiState = ZenveRexUiState.TranslationsState.TranslationsSuccess(
                wordTranslations,
                null,
            ),
            onAddWordClick = {},
            onBackClick = {},
        )
    }
}
