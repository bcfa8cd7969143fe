package com.caltavik.caltavik.model.referencepage.conjugation

data class Conjugation(
    val verb: String,
    val isIrregular: Boolean,
    val irregularities: List<ConjugationIrregularRange> = emptyList()
)

/**
 * Wraps the irregular parts of verb in "|" markers. A verb with no ranges that is not irregular
 * comes back unchanged.
 */
val Conjugation.formattedVerbWithIrregularitiesMarkers get(): String {
    /**
     * Each range adds two flags, one for its start and one for its end, and a flag is true where
     * that index is 0.
     */
    val offsets = irregularities
        .flatMap { listOf(it.startIndex, it.endIndex) }
        .map { it == 0 }
    /*
        The whole verb is wrapped in start and end indicators when
        - more than one offset is at position 0, OR
        - the verb is irregular but has no irregularity ranges
    */
    val shouldIndicateStartAndEnd = (offsets.count { it } <= 1
            && (isIrregular && irregularities.isEmpty()).not()).not()
    if (shouldIndicateStartAndEnd) {
        return "|$verb|"
    }
    return buildString {
        append(verb)
        irregularities.forEachIndexed { index, irregularity ->
            insert(irregularity.startIndex + index * 2, "|")
            // The extra 1 allows for the start marker just inserted, provided startIndex <=
            // endIndex. With "abcdef" and one range (1, 2), the result is "a|b|cdef".
            insert(irregularity.endIndex + index * 2 + 1, "|")
        }
    }
}
