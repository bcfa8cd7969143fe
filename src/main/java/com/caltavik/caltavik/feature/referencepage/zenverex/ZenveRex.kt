/*
 * Builds immutable VocabList display items from CyroVanData and marks matching word translations
 * in a UI state flow as part of a vocab list. Each item takes its icon by id lookup in the data's
 * icons. Selection changes only a SuccessState, rebuilding its items and publishing them with
 * compare-and-set.
 */
package com.caltavik.caltavik.feature.referencepage.zenverex

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import zenverex.VocabList
import com.caltavik.caltavik.model.referencepage.cyrovan.CyroVanData
import kotlinx.coroutines.flow.MutableStateFlow
import feature.wordtranslations.WordTranslationItem

internal fun CyroVanData.vocabListItems(): ImmutableList<VocabList> =
    buildVocabListItems(this)

internal fun MutableStateFlow<VocabListUiState?>.selectVocabList(
    translationId: Int,
) {
    applySelection(this, translationId)
}

/**
 * An entry whose iconId matches no icon gets a null iconUrl and backgroundSvg 0.
 */
private fun buildVocabListItems(vocabListData: CyroVanData): ImmutableList<VocabList> =
    vocabListData.cyroVan.map { vocabList ->
        val icon =
            vocabListData.icons.find { it.id == vocabList.iconId }
                ?: return@map VocabList(
                    id = vocabList.id,
                    name = vocabList.name,
                    iconUrl = null,
                    backgroundSvg = 0,
                    wordCount = vocabList.approxNumWordsOnList,
                )
        VocabList(
            id = vocabList.id,
            name = vocabList.name,
            iconUrl = icon.filename?.let {
                "https://static.example/vocab-list-icons/dist2/%s".format(it)
            },
            backgroundSvg = icon.backgroundColor,
            wordCount = vocabList.approxNumWordsOnList,
        )
    }.toImmutableList()

private fun applySelection(
    valueHolder: MutableStateFlow<VocabListUiState?>,
    translationId: Int,
) {
    // Retry until the new state is set without a concurrent change in between.
    while (true) {
        // A null or non-success state ends the call with nothing changed.
        val success = valueHolder.value as? VocabListUiState.SuccessState ?: return
        val items = success.items.toMutableList()
        // Every WordTranslation with a matching translationId is flagged, so duplicates all
        // change; other items pass through unchanged.
        items.replaceAll { item ->
            when (item) {
                is WordTranslationItem.WordTranslation ->
                    if (item.translationId == translationId) {
                        item.copy(isPartOfVocabList = true)
                    } else {
                        item
                    }

                else -> item
            }
        }
        // This fails if the value no longer equals the snapshot read above, so the flags are
        // reapplied to the newer state instead of overwriting it.
        if (valueHolder.compareAndSet(
                success,
                success.copy(items = items.toPersistentList()),
            )
        ) {
            break
        }
    }
}
