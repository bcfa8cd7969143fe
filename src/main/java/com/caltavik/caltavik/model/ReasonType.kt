/*
 * Enumerates reason codes, from NONE through spelling, plural, gender and verb kinds.
 */
package com.caltavik.caltavik.model

enum class ReasonType {
    NONE,
    SPELLING,
    VERB_SPELLING,
    OVERRIDE_MISSPELLING,
    OVERRIDE_HEURISTIC,
    POS,
    PLURAL,
    INFINITIVE,
    ARTICLE,
    PRONOUN,
    SUFFIX,
    PLURALZ,
    GENDER_FM,
    GENDER_MF,
    ARTICLE_PLURAL,
    PRONOMINAL_VERB_PHRASE,
    VERB_SINGLE,
    VERB_MULTIPLE
}
