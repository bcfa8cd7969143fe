/*
 * Maps vocab-list and translation DTOs into domain models. Most functions copy fields one to one,
 * with a few defaults for missing values. toWordTranslationsData combines senses, translations and
 * source words: toSenseContext, toTranslation and toTranslationWithSource are applied per element
 * and then matched by list position.
 */
package app.data.mapper

import zenverex.VocabList
import app.pronunciation3.PronunciationVideo
import com.caltavik.caltavik.model.referencepage.cyrovan.Translation
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabListDetails
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabListIcon
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabListTranslations
import com.caltavik.caltavik.model.referencepage.cyrovan.CyroVanData
import com.caltavik.caltavik.model.referencepage.cyrovan.VocabTranslation
import com.caltavik.caltavik.model.referencepage.cyrovan.WordTranslationsData
import com.caltavik.caltavik.network.dto.pronunciation.SenseDto
import com.caltavik.caltavik.network.dto.cyrovan.NewlyCreatedListResult
import com.caltavik.caltavik.network.dto.cyrovan.SourceDto
import com.caltavik.caltavik.network.dto.cyrovan.TranslationDto
import com.caltavik.caltavik.network.dto.cyrovan.VocabListDetailsDto
import com.caltavik.caltavik.network.dto.cyrovan.VocabListDetailsResult
import com.caltavik.caltavik.network.dto.cyrovan.VocabListIconDto
import com.caltavik.caltavik.network.dto.cyrovan.CyroVanDataDto
import com.caltavik.caltavik.network.dto.cyrovan.WordTranslationsDataDto

/**
 * The numeric sense id becomes a string so it can match Translation.senseId.
 */
fun SenseDto.toSenseContext(): PronunciationVideo {
    return PronunciationVideo(
        id = id.toString(),
        contextEn = contextEn,
        contextEs = contextEs
    )
}

/**
 * Keeps id and isQuickTranslation from the given translation, but takes the text from this source
 * and the sense id from the given sense.
 */
fun SourceDto.toTranslationWithSource(translations: Translation, sense: PronunciationVideo): Translation {
    return Translation(
        id = translations.id,
        translation = this.source,
        isQuickTranslation = translations.isQuickTranslation,
        senseId = sense.id
    )
}

fun TranslationDto.toTranslation(): Translation {
    return Translation(
        id = id,
        translation = translation,
        isQuickTranslation = isQuickTranslation,
        senseId = senseId.toString()
    )
}

/**
 * The icon URL is built only when a filename is present, otherwise it is null. A missing
 * background color or word count becomes 0.
 */
fun NewlyCreatedListResult.toNewVocabList(): VocabList {
    return VocabList(
        id = this.data.vocabList.id,
        name = this.data.vocabList.name,
        iconUrl = this.data.icon?.filename?.let {
            "https://icons.example/vocab-list-icons/dist2/%s".format(it)
        },
        backgroundSvg = this.data.icon?.backgroundColor ?: 0,
        wordCount = this.data.vocabList.approxNumWordsOnList ?: 0,
    )
}

/**
 * A null approxNumWordsOnList becomes 0.
 */
fun VocabListDetailsDto.toVocabListDetails() = VocabListDetails(
    id = this.id,
    name = this.name,
    iconId = this.iconId,
    approxNumWordsOnList = approxNumWordsOnList ?: 0
)

fun VocabListIconDto.toVocabListIcon() = VocabListIcon(
    id = this.id,
    filename = this.filename,
    backgroundColor = this.backgroundColor
)

/**
 * vocabListId maps to listId, keeping the order of the entries.
 */
fun VocabListDetailsResult.toVocabListTranslations() = VocabListTranslations(
    vocabTranslations = this.data.vocabTranslations.map {
        VocabTranslation(
            id = it.id,
            translationId = it.translationId,
            listId = it.vocabListId
        )
    }
)

fun CyroVanDataDto.toCyroVanData(): CyroVanData {
    return CyroVanData(
        cyroVan = cyroVan.map { it.toVocabListDetails() },
        icons = icons.map { it.toVocabListIcon() }
    )
}

/**
 * When ignoreOriginalWord is true, or words is null, the mapped translations are returned
 * unchanged. Otherwise each word at index i is combined with the translation and the sense at that
 * same index.
 */
fun WordTranslationsDataDto.toWordTranslationsData(ignoreOriginalWord: Boolean): WordTranslationsData {
    val senseContexts = senses.map { it.toSenseContext() }
    val translation = translations.map { it.toTranslation() }

    val translationWithSource = if (ignoreOriginalWord) {
        translation
    } else {
        this.words?.mapIndexed { index, source ->
            source.toTranslationWithSource(translation[index], senseContexts[index])
        } ?: translation
    }

    return WordTranslationsData(
        senses = senseContexts,
        translations = translationWithSource
    )
}
