/*
 * Turns a Word into the entry structures that the dictionary mapping consumes. toWordDefinition
 * wraps the quick definition when there is one. toDictionaryEntryDetails walks neoEntry's
 * subheadwords, part-of-speech groups, senses and displayed translations, and builds the matching
 * nested entry-detail objects level by level. Sense labels, contexts and regions are filled for
 * both languages at once. The translation context and the usage note are picked by inSpanish. The
 * resulting DictionaryEntryDetails is the input that toDictionaryEntry turns into page UI details.
 */
package app.dictionary.mapping

import app.dictionary.model.TranslationWithGender
import app.data.tables.contextOrDefault
import app.data.tables.joinNeoAllLangAlternates
import app.data.tables.joinNeoAllLangNames
import app.data.tables.joinTexts
import com.caltavik.caltavik.model.dictionary.HeadwordEntryDetails
import com.caltavik.caltavik.model.dictionary.PartOfSpeechEntryDetails
import com.caltavik.caltavik.model.dictionary.SenseEntryDetails
import com.caltavik.caltavik.model.dictionary.TranslationEntryDetails
import com.caltavik.caltavik.model.dictionary.TranslationExample
import com.caltavik.caltavik.model.dictionary.Word
import com.caltavik.caltavik.model.premiumresources.PremiumResourceItem
import com.caltavik.caltavik.model.referencepage.DictionaryEntryDetails
import com.caltavik.caltavik.model.referencepage.WordDefinition

/**
 * Returns null when quickDefinition2 is null. Otherwise it passes two null fields and the negation
 * of isSpanish to WordDefinition.
 */
fun Word.toWordDefinition(): WordDefinition? =
    quickDefinition2?.let {
        WordDefinition(it, null, null, isSpanish.not())
    }

fun Word.toDictionaryEntryDetails(
    inSpanish: Boolean,
    item: PremiumResourceItem?,
): DictionaryEntryDetails {
    // Null when neoEntry or its subheadword list is null. The orEmpty call at the return turns
    // that into an empty headword list.
    val subHeadwords =
        neoEntry?.subheadWordsList?.map { subHeadword ->
            HeadwordEntryDetails(
                headword = subHeadword.subheadword,
                partsOfSpeech =
                    subHeadword.posGroupList.map { partOfSpeech ->
                        PartOfSpeechEntryDetails(
                            gender = partOfSpeech.gender,
                            partOfSpeech = partOfSpeech.pos,
                            senses =
                                partOfSpeech.sensesList.map { sense ->
                                    SenseEntryDetails(
                                        index = sense.idx,
                                        registerLabelEn = sense.registerLabelsList.joinNeoAllLangAlternates(false),
                                        registerLabelEs = sense.registerLabelsList.joinNeoAllLangAlternates(true),
                                        contextEn = contextOrDefault(sense.contextEn, sense.contextEs, false),
                                        contextEs = contextOrDefault(sense.contextEn, sense.contextEs, true),
                                        regionEn = sense.regionsList.joinNeoAllLangNames(false),
                                        regionEs = sense.regionsList.joinNeoAllLangNames(true),
                                        translations =
                                            sense.translationsDisplayList.map { translation ->
                                                val translationsDisplay = translation.translationsDisplay
                                                // Only translation pieces whose index is below this
                                                // count get a tooltip lookup, so getTooltips is
                                                // never called with an index past the tooltips.
                                                val tooltipsCount = translationsDisplay.tooltipsCount
                                                // The display text is joined, split on commas, and
                                                // each piece is paired by index with the tooltip of
                                                // the same position. For example, joined text
                                                // "a,b,c" with two tooltips gives a and b the names
                                                // of tooltips 0 and 1, while c gets null.
                                                TranslationEntryDetails(
                                                    letter = translation.letters,
                                                    translations =
                                                        translation.translationsDisplay
                                                            .joinTexts()
                                                            .split(",")
                                                            .mapIndexed { idx, s ->
                                                                TranslationWithGender(
                                                                    s,
                                                                    if (idx < tooltipsCount) {
                                                                        translation.translationsDisplay.getTooltips(idx).name.let {
                                                                            // A tooltip named "no direct translation" carries no
                                                                            // gender, so it becomes null, the same as a missing
                                                                            // tooltip.
                                                                            if (it == "no direct translation") {
                                                                                null
                                                                            } else {
                                                                                it
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // Pieces beyond the tooltip count get a null gender.
                                                                        null
                                                                    },
                                                                )
                                                            },
                                                    registerLabels = translation.registerLabelsDisplayList,
                                                    translationContext = if (inSpanish) translation.contextEs else translation.contextEn,
                                                    greenRegions = translation.regionsDisplayList,
                                                    examples =
                                                        translation.examplesDisplayList.flatMap { example ->
                                                            // texts alternate between an example and its translation
                                                            example.textsList.mapIndexedNotNull { idx, text ->
                                                                if (idx % 2 != 0) {
                                                                    // Only odd indexes produce an example, pairing the
                                                                    // previous text with the current one. For example,
                                                                    // texts [e1, t1, e2, t2] give (e1, t1) and (e2, t2).
                                                                    // With an odd count the last text has no partner and
                                                                    // is dropped. Examples from every display example
                                                                    // are flattened into one list.
                                                                    TranslationExample(example.getTexts(idx - 1), text)
                                                                } else {
                                                                    // Even indexes return null, so mapIndexedNotNull
                                                                    // drops them.
                                                                    null
                                                                }
                                                            }
                                                        },
                                                )
                                            },
                                    )
                                },
                        )
                    },
            )
        }
    // The premium resource item is passed through unchanged as suggested content, and the usage
    // note is chosen by inSpanish.
    return DictionaryEntryDetails(
        suggestedContent = item,
        usageNote = if (inSpanish) usageEs else usageEn,
        headwords = subHeadwords.orEmpty(),
    )
}
