package app.pronunciation3

import kotlinx.collections.immutable.ImmutableList

/**
 * One way of spelling a pronunciation (SPA, IPA or ABC), split into its syllables.
 */
data class SpellingOption(
    val syllables: ImmutableList<Syllable>,
    val type: SpellingType,
)
