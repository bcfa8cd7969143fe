/*
 * Pluralizes words, tests whether a word looks plural, and finds which conjugated forms of a
 * Spanish verb equal a query. getSpanishPlural sorts a word by its last two characters against the
 * tables in Constants, then appends "s" or "es" and reshapes the stem where a branch needs it.
 * pluralize works differently: it tries an ordered list of regex Rules. getVerbMismatchList walks
 * every tense and person in TenseResourceMap and collects each conjugation that matches the query.
 * The private helpers are thin membership lookups into Constants sets.
 */
package com.caltavik.caltavik.model.plurals

import com.caltavik.caltavik.model.Constants
import com.caltavik.caltavik.model.VerbMismatch
import com.caltavik.caltavik.model.dictionary.Word
import com.caltavik.caltavik.model.referencepage.conjugation.getConjugationValuePersonAndCountKey
import com.caltavik.caltavik.model.referencepage.conjugation.getConjugationsListForTenseName
import app.data.tables.TenseResourceMap
import app.util.trimSpaces
import java.util.Locale

/**
 * Get plural of singular Spanish word.
 */
fun String.getSpanishPlural(): String {
    // Takes the last two characters. A one-character word gives the same character as both
    // firstLetter and lastLetter, and an empty word makes first() throw.
    val firstAndLastLetters = takeLast(2)
    // Despite its name, firstLetter holds the second-to-last character.
    val firstLetter = firstAndLastLetters.first().toString()
    val lastLetter = firstAndLastLetters.last().toString()
    val isPlainFirstLetter = firstLetter.stripDiacritics() == firstLetter
    val isPlainLastLetter = lastLetter.stripDiacritics() == lastLetter
    val baseWithoutSuffix = dropLast(2)
    val firstLetterPlainVowel = Constants.Diacritics.accentedVowelToPlainVowelMap[firstLetter]
    val vowelSplitSingular = Constants.Plurals.vowelSplitRegex.split(this).toList()
    val irregularSuffix = Constants.Plurals.esSuffixExceptions[this]
    val lastLetterPlainVowel = Constants.Diacritics.accentedVowelToPlainVowelMap[lastLetter]
    // Branch order decides the result: a hit in the exception table wins outright, and each later
    // test runs only when all earlier ones failed.
    return if (irregularSuffix != null) {
        irregularSuffix
    } else if (lastLetter.isVowel() && isPlainLastLetter || lastLetterPlainVowel.isVowelToBeFollowedByS()) {
        withPluralSuffixS()
    } else if (lastLetterPlainVowel.isVowelToBeFollowedByES() || firstLetter.isVowel() && lastLetter == "y") {
        withPluralSuffixES()
    } else if (firstLetter.isAccentedVowel() && (lastLetter == "n" || lastLetter == "s")) {
        (baseWithoutSuffix + firstLetterPlainVowel + lastLetter).withPluralSuffixES()
    } else if (lastLetter == "z") {
        (dropLast(1) + "c").withPluralSuffixES()
    } else if (isPlainFirstLetter && lastLetter == "n") {
        // A split into four parts or fewer just gets "es"; longer splits go through the accent
        // step below.
        if (vowelSplitSingular.size <= 4) {
            withPluralSuffixES()
        } else {
            // Accent the fourth part; if any later part already holds an accented vowel, keep the word unchanged.
            val newVowels = (vowelSplitSingular.subList(0, 3).toMutableList() +
                    (Constants.Diacritics.vowelToAccentedVowelMap[vowelSplitSingular[3]] ?: "")
                    ).toMutableList()
            val remainingVowels = vowelSplitSingular.drop(4)
            // Compares whole split parts against the accented-vowel set.
            if (remainingVowels.intersect(Constants.Language.accentedVowels).isNotEmpty()) {
                this
            } else {
                newVowels += remainingVowels
                newVowels.joinToString("").withPluralSuffixES()
            }
        }
    } else if (firstLetter.isVowel() && lastLetter in Constants.Plurals.suffixLettersForMatchingVowelsWithES) {
        val allVowels = Constants.Language.vowelRegex.findAll(this).toList()
        // Picks the third match from the end. With fewer than three matches the index is negative,
        // so getOrNull gives null and the word takes "es"; for example, two matches give index -1.
        val thirdLastVowel = allVowels.getOrNull(allVowels.count() - 3)
        if (thirdLastVowel?.value?.isAccentedVowel() == true) {
            this
        } else {
            withPluralSuffixES()
        }
    } else if (firstLetter == "c" && lastLetter == "h") {
        withPluralSuffixES()
    } else if (firstLetter.isVowel() && lastLetter.isVowel() && lastLetter != "s") {
        withPluralSuffixS()
    } else if (lastLetter == "x" || lastLetter == "s") {
        // Splits the word again: fewer than four parts gets "es", and anything longer is returned
        // unchanged.
        if (Constants.Plurals.vowelSplitRegex.split(this).size < 4) {
            withPluralSuffixES()
        } else {
            this
        }
    } else {
        withPluralSuffixS()
    }
}

fun Word?.getVerbMismatchList(query: String): List<VerbMismatch> {
    // A null word, a non-Spanish word or a non-verb all give an empty list.
    if (this == null) {
        return emptyList()
    }
    if (!isSpanish || !isVerb) {
        return emptyList()
    }
    val mismatchList = ArrayList<VerbMismatch>()
    TenseResourceMap.INSTANCE.tenseResIds.forEach { tenseResIdEntry ->
        val tenseName = tenseResIdEntry.key
        val tenseResId = tenseResIdEntry.value
        conjugationDetails?.let { details ->
            val conjugationList = details.getConjugationsListForTenseName(tenseName)
                ?: return@forEach
            TenseResourceMap.INSTANCE.personResIds.forEach { personResIdEntry ->
                val personIdx = personResIdEntry.key
                val personResId = personResIdEntry.value
                // Removes "|" markers before comparing. The query matches if it equals the form
                // once the query is lowercased, or if both sides are equal after trimSpaces.
                val conj = conjugationList.getConjugationValuePersonAndCountKey(personIdx)
                    .replace("|", "")
                if (conj == query.lowercase(Locale.ROOT) ||
                    conj.trimSpaces() == query.trimSpaces()
                ) {
                    // One entry is added per matching tense and person, so a form shared by
                    // several persons yields several entries.
                    mismatchList.add(
                        VerbMismatch(
                            conj,
                            personResId,
                            tenseResId
                        )
                    )
                }
            }
        }
    }
    return mismatchList
}

private fun String.isAccentedVowel(): Boolean = Constants.Language.accentedVowels.contains(this)

/**
 * Checks whether a word looks like a plural noun.
 */
fun String.isSimilarToPluralNoun(): Boolean {
    return when {
        Constants.Plurals.wordsThatLookLikeSingularButAreNot.contains(this) -> true
        Constants.Plurals.wordsThatLookLikePluralButAreNot.contains(this) -> false
        Constants.Plurals.endsInSingleS.containsMatchIn(this) &&
                !Constants.Plurals.endsInDoubleS.containsMatchIn(this) &&
                !Constants.Plurals.endsInYSButWithoutPrecedingVowel.containsMatchIn(this) &&
                !Constants.Plurals.endsInUS.containsMatchIn(this) -> true
        else -> false
    }
}

private fun String.isVowel(): Boolean = Constants.Language.allVowels.contains(this)

private fun String?.isVowelToBeFollowedByES(): Boolean =
    Constants.Plurals.vowelsThatReceiveSuffixES.contains(this)

private fun String?.isVowelToBeFollowedByS(): Boolean =
    Constants.Plurals.vowelsThatReceiveSuffixS.contains(this)

fun String.pluralize(): String {
    // The uncountable lookup uses the lowercased word; blank or uncountable input comes back
    // unchanged.
    return if (!PluralizationRulesAndExceptions.uncountableWords.contains(lowercase()) && !isBlank()) {
        // Takes the first rule whose regex changes the string, so list order sets priority. The
        // winning rule is then applied a second time to produce the result.
        val rule = PluralizationRulesAndExceptions.pluralizationRules.firstOrNull { candidate ->
            val newString = candidate.toRegex().replace(this, candidate.template)
            if (this != newString) {
                return@firstOrNull true
            }
            return@firstOrNull false
        }
        if (rule == null) {
            this
        } else {
            rule.toRegex().replace(this, rule.template)
        }
    } else {
        this
    }
}

fun String.stripDiacritics(): String {
    val reverseMap = Constants.Diacritics.allDiacriticsToPlainMap
    // Maps each character on its own and keeps any character the map does not contain.
    return this.map { reverseMap[it.toString()] ?: it.toString() }.joinToString("")
}

private fun String.withPluralSuffixES() = this + "es"

private fun String.withPluralSuffixS() = this + "s"
