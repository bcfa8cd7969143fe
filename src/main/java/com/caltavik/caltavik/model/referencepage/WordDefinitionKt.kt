/*
 * Decides whether a headword and its optional quickdefs fit the vocabulary list by checking each
 * against the same word-count and length limits.
 */
@file:JvmName("WordDefinitionKt")

package com.caltavik.caltavik.model.referencepage

import text.toWordList

// Returns whether the given word/quickdefs are short enough to be stored in the user's vocablist
fun canWordBeAddedToVocabList(
    headword: WordDefinition,
    quickDef1: WordDefinition?,
    quickDef2: WordDefinition?
): Boolean {
    if (!headword.isHeadwordUsableInVocabulary()) {
        return false
    }

    // A null quickdef is skipped, so a headword alone can pass.
    if (quickDef1 != null && !quickDef1.isHeadwordUsableInVocabulary()) {
        return false
    }

    if (quickDef2 != null && !quickDef2.isHeadwordUsableInVocabulary()) {
        return false
    }

    return true
}

private fun WordDefinition.isHeadwordUsableInVocabulary(): Boolean {
    val MAX_CHARS = 36
    val maxInterestingWords = 20
    val quickDefInterestingWordCount: Int = this.word.toWordList().size
    // Fails over 20 words or over 36 characters. For example, 20 words in 36 characters pass, but
    // 37 characters fail.
    if (maxInterestingWords < quickDefInterestingWordCount || this.word.length > MAX_CHARS) {
        return false
    }
    return true
}
