/*
 * Turns a stored word entity into the Word model by building conjugation details from the entity's
 * conjugation text and copying every other field across unchanged.
 */
package com.caltavik.caltavik.model.dictionary

import conjugation.buildConjugationDetails
import app.model.entity.WordEntity

fun WordEntity.toWord(isReflexive: Boolean = false): Word {
    // Conjugation details are only built when the entry carries a Spanish conjugation
    val conjugationDetails = conjugation?.let {
        // The lang == 1 test is passed as a flag, and a null word becomes an empty string so the
        // builder always gets text.
        it.buildConjugationDetails(lang == 1, isReflexive, word ?: "")
    }
    // pocketJson takes the wrapper's value, so a missing wrapper yields null.
    return Word(
        id = id,
        dictionaryId = dictionaryId,
        popularity = popularity,
        cleanedWord = cleanedWord,
        quickPartOfSpeech = quickPartOfSpeech,
        word = word,
        conjugationDetails = conjugationDetails,
        pocketJson = pocketJsonWrapper?.value,
        quickDef = quickDef,
        neoEntry = neoEntry,
        lang = lang,
        isVulgar = isVulgar,
        videoFilename = videoFilename,
        usageEn = usageEn,
        usageEs = usageEs
    )
}
