/*
 * Maps pronunciation lookup DTOs into dictionary PossibleResult models, stamping each one with a
 * language string supplied by the caller.
 */
package app.data.mapper

import com.caltavik.caltavik.model.referencepage.dictionary.PossibleResult
import com.caltavik.caltavik.network.dto.pronunciation.PossibleResultDto

/**
 * Converts element by element in order, so the output has the same size as the input and every
 * result carries the same language; an empty list maps to an empty list.
 */
fun List<PossibleResultDto>.toPossibleResults(language: String): List<PossibleResult> {
    return map { it.toPossibleResult(language) }
}

/**
 * language is not on the DTO and comes only from the argument; all other fields are copied
 * directly.
 */
fun PossibleResultDto.toPossibleResult(language: String): PossibleResult {
    return PossibleResult(
        wordId = wordId,
        wordSource = wordSource,
        resultHeuristic = resultHeuristic,
        matchType = matchType,
        result = result,
        translation1 = translation1,
        translation2 = translation2,
        tenseAndMood = tenseAndMood,
        pronoun = pronoun,
        inflectionType = inflectionType,
        partOfSpeech = partOfSpeech,
        inflectionTypeGender = inflectionTypeGender,
        inflectionDescription = inflectionDescription,
        similarMatchingResultsFound = similarMatchingResultsFound,
        language = language,
    )
}
