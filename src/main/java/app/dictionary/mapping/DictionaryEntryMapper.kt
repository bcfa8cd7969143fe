/*
 * Flattens the nested headword, part of speech, sense and translation data into one ordered list
 * of display items, and wraps that list into the dictionary page's UI details. Order follows the
 * input: a headword item, then for each of its parts of speech a title item followed by one sense
 * item per sense. toDictionaryEntry feeds its headwords through toDictionaryItems and adds the
 * optional suggested content and the usage note alongside.
 */
package app.dictionary.mapping

import app.dictionary.model.DictionaryContentItem
import app.dictionary.model.DictionaryPageUiDetails
import app.dictionary.model.Example2
import app.dictionary.model.Sense
import app.dictionary.model.Translation as Translation2
import app.dictionary.model.TranslationDetails
import app.dictionary.model.toSuggestedContentData
import app.data.tables.toPartOfSpeechTitle
import com.caltavik.caltavik.model.dictionary.HeadwordEntryDetails
import com.caltavik.caltavik.model.referencepage.DictionaryEntryDetails
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

/**
 * inSpanish only changes the wording of part-of-speech titles here, and an empty input gives an
 * empty list. For example, one headword with two parts of speech of one sense each yields five
 * items: headword, title, sense, title, sense.
 */
fun List<HeadwordEntryDetails>.toDictionaryItems(
    inSpanish: Boolean,
): PersistentList<DictionaryContentItem> {
    val res = mutableListOf<DictionaryContentItem>()
    for (headword in this) {
        res.add(DictionaryContentItem.HeadwordItem(headword.headword))
        for (pos in headword.partsOfSpeech) {
            // The title is already resolved to one language here, using both the gender and the
            // part of speech.
            val title =
                pos.gender.toPartOfSpeechTitle(
                    pos.partOfSpeech,
                    inSpanish,
                )
            res.add(DictionaryContentItem.PartOfSpeechItem(title))
            for (senseEntry in pos.senses) {
                // Unlike the title, the sense keeps both the English and Spanish variants of its
                // register label, context and region.
                val sense =
                    Sense(
                        senseEntry.index,
                        senseEntry.registerLabelEn,
                        senseEntry.registerLabelEs,
                        senseEntry.contextEn,
                        senseEntry.contextEs,
                        senseEntry.regionEn,
                        senseEntry.regionEs,
                    )
                val translations =
                    senseEntry.translations.map { translation ->
                        val tr =
                            Translation2(
                                letter = translation.letter,
                                translations = translation.translations,
                                registerLabels = translation.registerLabels,
                                translationContext = translation.translationContext,
                                greenRegions = translation.greenRegions,
                            )
                        // Each example pair maps its first element to the first Example2 argument
                        // and its second element to the second.
                        val examples =
                            translation.examples.map { Example2(it.first, it.second) }
                        TranslationDetails(tr, examples)
                    }
                res.add(DictionaryContentItem.SenseItem(sense, translations))
            }
        }
    }
    // The list is built mutably and converted to a persistent list only once, at the end.
    return res.toPersistentList()
}

/**
 * A null suggestedContent stays null because of the safe call, so the page details then carry no
 * suggested content data.
 */
internal fun DictionaryEntryDetails.toDictionaryEntry(
    inSpanish: Boolean,
): DictionaryPageUiDetails =
    DictionaryPageUiDetails(
        suggestedContentData = suggestedContent?.toSuggestedContentData(),
        usageNote = usageNote,
        dictionaryItems = headwords.toDictionaryItems(inSpanish),
    )
