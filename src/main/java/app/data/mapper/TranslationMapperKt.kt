/*
 * Builds the items shown for a word's translations. Translations are split into quick and other
 * groups, each translation is paired with its sense by senseId, and a section header goes before
 * each group.
 */
package app.data.mapper

import com.caltavik.caltavik.model.referencepage.cyrovan.Translation
import com.caltavik.caltavik.model.referencepage.cyrovan.WordTranslationsData
import app.pronunciation3.PronunciationVideo
import feature.wordtranslations.AdState as SectionType
import feature.wordtranslations.WordTranslationItem

fun List<Translation>.matchTranslationsToSenses(
    senses: List<PronunciationVideo>,
): List<WordTranslationItem.WordTranslation> {
    return this.mapNotNull { translation ->
        val sense = senses.firstOrNull { it.senseId == translation.senseId }
        if (sense == null) null else translation.toTranslationReference(
            englishSense = sense.englishSense,
            spanishSense = sense.spanishSense,
            isPartOfVocabList = false,
        )
    }
}

fun Translation.toTranslationReference(
    englishSense: String,
    spanishSense: String,
    isPartOfVocabList: Boolean,
) = WordTranslationItem.WordTranslation(
    translationId = this.id,
    translation = this.translation,
    englishSense = if (englishSense.isNotEmpty()) "($englishSense)" else "",
    spanishSense = if (spanishSense.isNotEmpty()) "($spanishSense)" else "",
    isPartOfVocabList = isPartOfVocabList,
)

fun WordTranslationsData.buildTranslationSections(): List<WordTranslationItem> {
    val items = mutableListOf<WordTranslationItem>()
    
    // Separate translations by quick vs other
    val quickTranslations = this.translations.filter { it.isQuickTranslation }
    val otherTranslations = this.translations.filter { !it.isQuickTranslation }
    
    // Add common translations section header and items
    items.add(WordTranslationItem.TranslationsSectionHeader(SectionType.Common))
    items.addAll(
        quickTranslations.matchTranslationsToSenses(this.senses)
    )
    
    // Add remaining translations section if there are any
    if (otherTranslations.isNotEmpty()) {
        items.add(WordTranslationItem.TranslationsSectionHeader(SectionType.Other))
        items.addAll(
            otherTranslations.matchTranslationsToSenses(this.senses)
        )
    }
    
    return items
}
