/*
 * Finds conjugation lists inside ConjugationDetails and picks grammar-article addresses for a mood
 * or participle. getConjugation walks moods, then tenses, by type. getConjugationsListForTenseName
 * turns a fixed set of tense-name strings into one such mood and tense pair, logging and returning
 * null for unknown names. getConjugationGrammarArticleUrl chooses the mood or participle lookup,
 * and each lookup branches on isEnglishConjugation to pick between two groups of private
 * constants.
 */
package com.caltavik.caltavik.model.referencepage.conjugation

import conjugation.ParticipleArticleType
import app.data.tables.Logger

/**
 * Takes the first mood whose type matches, then the first matching tense inside it, so a later
 * duplicate type is never reached; null when either is absent.
 */
fun ConjugationDetails.getConjugation(
    moodType: MoodType,
    tenseType: TenseType
) = moods
    .find { it.type == moodType }
    ?.tenses
    ?.find { it.type == tenseType }
    ?.conjugations

/**
 * The mood lookup uses the SPANISH_ mood constants when isEnglishConjugation is false and the
 * ENGLISH_ group when it is true; only getMoodArticleUrl reads them.
 */
private const val SPANISH_MOOD_ARTICLE_URL_INDICATIVE =
    "https://www.conjugation-guide.example/guide/indicative-mood"
private const val SPANISH_MOOD_ARTICLE_URL_IMPERATIVE =
    "https://www.conjugation-guide.example/guide/imperative-mood"
private const val SPANISH_MOOD_ARTICLE_URL_SUBJUNCTIVE =
    "https://www.conjugation-guide.example/guide/subjunctive"
private const val SPANISH_MOOD_ARTICLE_URL_PERFECT_SUBJUNCTIVE =
    "https://www.conjugation-guide.example/guide/perfect-subjunctive"
private const val SPANISH_MOOD_ARTICLE_URL_PERFECT =
    "https://www.conjugation-guide.example/guide/the-perfect-aspect"
private const val SPANISH_MOOD_ARTICLE_URL_CONTINUOUS =
    "https://www.conjugation-guide.example/guide/the-progressive"
private const val ENGLISH_MOOD_ARTICLE_URL_INDICATIVE =
    "https://www.grammar-guide.example/guia/el-indicativo"
private const val ENGLISH_MOOD_ARTICLE_URL_IMPERATIVE =
    "https://www.grammar-guide.example/guia/el-imperativo"
private const val ENGLISH_MOOD_ARTICLE_URL_PROGRESSIVE =
    "https://www.grammar-guide.example/guia/el-aspecto-progresivo"
private const val ENGLISH_MOOD_ARTICLE_URL_PERFECT_PROGRESSIVE =
    "https://www.grammar-guide.example/guia/el-aspecto-perfecto-progresivo"
private const val ENGLISH_MOOD_ARTICLE_URL_PERFECT =
    "https://www.grammar-guide.example/guia/el-aspecto-perfectivo"
private const val SPANISH_PRESENT_PARTICIPLE_ARTICLE_URL =
    "https://www.conjugation-guide.example/guide/present-participles"
private const val SPANISH_PAST_PARTICIPLE_ARTICLE_URL =
    "https://www.conjugation-guide.example/guide/past-participle"
private const val SPANISH_PARTICIPLES_SECTION_ARTICLE_URL =
    "https://www.conjugation-guide.example/guide/participles"
private const val ENGLISH_PRESENT_PARTICIPLE_ARTICLE_URL =
    "https://www.grammar-guide.example/guia/el-participio-presente"
/**
 * Identical string to ENGLISH_PARTICIPLE_SECTION_ARTICLE_URL, so in English mode PastParticiple
 * and ParticipleSection open the same article.
 */
private const val ENGLISH_PAST_PARTICIPLE_ARTICLE_URL =
    "https://www.grammar-guide.example/guia/los-participios"
private const val ENGLISH_PARTICIPLE_SECTION_ARTICLE_URL =
    "https://www.grammar-guide.example/guia/los-participios"

/**
 * Mood wins: when both arguments are given only the mood lookup runs, and an unmatched mood name
 * yields null instead of falling back to the participle; both null gives null.
 */
fun getConjugationGrammarArticleUrl(
    moodName: String?,
    participleArticleType: ParticipleArticleType?,
    isEnglishConjugation: Boolean
): String? {
    return when {
        moodName != null -> getMoodArticleUrl(
            moodName = moodName,
            isEnglishConjugation = isEnglishConjugation
        )
        participleArticleType != null -> getParticipleArticleUrl(
            participleArticleType = participleArticleType,
            isEnglishConjugation = isEnglishConjugation
        )
        else -> null
    }
}

/**
 * Compares moodName exactly and case-sensitively with strings spelled like MoodType entries; any
 * other value, such as "indicative", returns null.
 */
private fun getMoodArticleUrl(moodName: String, isEnglishConjugation: Boolean): String? {
    return if (isEnglishConjugation.not()) {
        // Has no PerfectProgressive entry, so that name returns null when isEnglishConjugation is
        // false.
        when (moodName) {
            "Indicative" -> SPANISH_MOOD_ARTICLE_URL_INDICATIVE
            "Imperative" -> SPANISH_MOOD_ARTICLE_URL_IMPERATIVE
            "Subjunctive" -> SPANISH_MOOD_ARTICLE_URL_SUBJUNCTIVE
            "PerfectSubjunctive" -> SPANISH_MOOD_ARTICLE_URL_PERFECT_SUBJUNCTIVE
            "Perfect" -> SPANISH_MOOD_ARTICLE_URL_PERFECT
            "Continuous" -> SPANISH_MOOD_ARTICLE_URL_CONTINUOUS
            else -> null
        }
    } else {
        // Has no Subjunctive or PerfectSubjunctive entry: "Subjunctive" with isEnglishConjugation
        // true returns null.
        when (moodName) {
            "Indicative" -> ENGLISH_MOOD_ARTICLE_URL_INDICATIVE
            "Imperative" -> ENGLISH_MOOD_ARTICLE_URL_IMPERATIVE
            "Perfect" -> ENGLISH_MOOD_ARTICLE_URL_PERFECT
            "PerfectProgressive" -> ENGLISH_MOOD_ARTICLE_URL_PERFECT_PROGRESSIVE
            "Continuous" -> ENGLISH_MOOD_ARTICLE_URL_PROGRESSIVE
            else -> null
        }
    }
}

/**
 * Never returns null: the when has no else, so Kotlin requires both branches to cover every
 * ParticipleArticleType entry, and a new entry fails compilation until both handle it.
 */
private fun getParticipleArticleUrl(
    participleArticleType: ParticipleArticleType,
    isEnglishConjugation: Boolean
): String {
    return if (isEnglishConjugation) {
        when (participleArticleType) {
            ParticipleArticleType.PresentParticiple -> ENGLISH_PRESENT_PARTICIPLE_ARTICLE_URL
            ParticipleArticleType.PastParticiple -> ENGLISH_PAST_PARTICIPLE_ARTICLE_URL
            ParticipleArticleType.ParticipleSection -> ENGLISH_PARTICIPLE_SECTION_ARTICLE_URL
        }
    } else {
        when (participleArticleType) {
            ParticipleArticleType.PresentParticiple -> SPANISH_PRESENT_PARTICIPLE_ARTICLE_URL
            ParticipleArticleType.PastParticiple -> SPANISH_PAST_PARTICIPLE_ARTICLE_URL
            ParticipleArticleType.ParticipleSection -> SPANISH_PARTICIPLES_SECTION_ARTICLE_URL
        }
    }
}

/**
 * Reads the verb at position personAndCountKey; a negative key or one at or past size throws
 * IndexOutOfBoundsException, e.g. key 6 on six entries.
 */
fun List<Conjugation>.getConjugationValuePersonAndCountKey(personAndCountKey: Int): String = this[personAndCountKey].verb

/**
 * Delegates to getConjugation, so a listed name still returns null, without logging, when the
 * details lack that mood or tense.
 */
fun ConjugationDetails.getConjugationsListForTenseName(tenseName: String): List<Conjugation>? {
    // Each name's mood and tense pair is written literally rather than built from the name, e.g.
    // "pastPerfectSubjunctive" reads PerfectSubjunctive with TenseType.Future.
    return when (tenseName) {
        "presentIndicative" -> getConjugation(MoodType.Indicative, TenseType.Present)
        "presentSubjunctive" -> getConjugation(MoodType.Subjunctive, TenseType.Present)
        "preteritIndicative" -> getConjugation(MoodType.Indicative, TenseType.Preterite)
        "preteritPerfect" -> getConjugation(MoodType.Perfect, TenseType.Imperfect)
        "imperfectIndicative" -> getConjugation(MoodType.Indicative, TenseType.Imperfect)
        "imperfectSubjunctive" -> getConjugation(MoodType.Subjunctive, TenseType.Imperfect)
        "imperfectSubjunctive2" -> getConjugation(MoodType.Subjunctive, TenseType.Imperfect2)
        "pastPerfect" -> getConjugation(MoodType.Perfect, TenseType.Preterite)
        "pastPerfectSubjunctive" -> getConjugation(MoodType.PerfectSubjunctive, TenseType.Future)
        "futureIndicative" -> getConjugation(MoodType.Indicative, TenseType.Future)
        "futureSubjunctive" -> getConjugation(MoodType.Subjunctive, TenseType.Future)
        "futurePerfect" -> getConjugation(MoodType.Perfect, TenseType.Conditional)
        "futurePerfectSubjunctive" -> getConjugation(MoodType.PerfectSubjunctive, TenseType.Preterite)
        "presentContinuous" -> getConjugation(MoodType.Continuous, TenseType.Present)
        "preteritContinuous" -> getConjugation(MoodType.Continuous, TenseType.Preterite)
        "imperfectContinuous" -> getConjugation(MoodType.Continuous, TenseType.Imperfect)
        "futureContinuous" -> getConjugation(MoodType.Continuous, TenseType.Future)
        "conditionalContinuous" -> getConjugation(MoodType.Continuous, TenseType.Conditional)
        "conditionalIndicative" -> getConjugation(MoodType.Indicative, TenseType.Conditional)
        "conditionalPerfect" -> getConjugation(MoodType.Perfect, TenseType.Future)
        "presentPerfect" -> getConjugation(MoodType.Perfect, TenseType.Present)
        "presentPerfectSubjunctive" -> getConjugation(MoodType.PerfectSubjunctive, TenseType.Present)
        "imperative" -> getConjugation(MoodType.Imperative, TenseType.Imperative)
        else -> {
            // javaClass refers to the receiver, so the log tag is the simple class name of the
            // ConjugationDetails instance.
            Logger.log(javaClass.simpleName, null, "No conjugation value found for $tenseName")
            null
        }
    }
}
