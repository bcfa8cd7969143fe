/*
 * Builds Compose AnnotatedString descriptions for a PossibleResult search hit, choosing a builder
 * by resultHeuristic or, failing that, by a definite-article noun part of speech. Each builder
 * ends with wordSource as a bold, colored run under a string annotation tagged
 * POSSIBLE_RESULTS_CLICK_TAG, so a click handler can read the tag and get the source word.
 * Localized labels come from Context string resources found through VerbStrings maps. A missing
 * label makes the conjugation or inflection builder return null, and the entry point then returns
 * null as well.
 */
package com.caltavik.caltavik.model.referencepage.dictionary

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.caltavik.caltavik.R
import app.data.tables.VerbStrings

/**
 * Tag for every clickable annotation; the annotation's item is always the result's wordSource.
 */
const val POSSIBLE_RESULTS_CLICK_TAG = "POSSIBLE_RESULTS_CLICK_TAG"
const val POSSIBLE_RESULT_DESCRIPTION_END_PUNCTUATION = "."

/**
 * Returns null for an unknown heuristic unless partOfSpeech is "noun with definite article". A
 * null from the conjugation or inflection builder passes straight through, without the preference
 * note.
 */
fun PossibleResult.buildDescriptionSpannable(
    clickableTextColor: Color,
    context: Context
): AnnotatedString? {
    val description = when (this.resultHeuristic) {
        "conjugation" -> {
            buildConjugationDescriptionSpannable(context, clickableTextColor)
        }
        "inflection" -> {
            buildInflectionDescriptionSpannable(context, clickableTextColor)
        }
        "dictionary" -> {
            buildDictionaryDescriptionSpannable(context, clickableTextColor)
        }
        else -> {
            if (this.partOfSpeech == "noun with definite article")
                buildDictionaryDescriptionSpannable(context, clickableTextColor)
            else return null
        }
    }
    // Anything other than true skips the preference note.
    return if (this.similarMatchingResultsFound == true && description != null) {
        val builder = AnnotatedString.Builder()
        builder.append(description)
        builder.append(" ${context.getString(R.string.preference_descriptor_appended_to_usage)}")
        builder.toAnnotatedString()
    } else {
        description
    }
}

/**
 * Maps gender codes: "M" gives masculine, "F" and "FX" give feminine, and any other code,
 * including null, gives null.
 */
private val PossibleResult.genderDescription: String?
    get() {
        val gender = this.inflectionTypeGender
        return when (gender) {
            "M" -> "masculine"
            "F", "FX" -> "feminine"
            else -> null
        }
    }

/**
 * For example, gender "F" with inflectionType "plural" gives "feminine plural". Without a known
 * gender it returns inflectionType unchanged, which may be null.
 */
private val PossibleResult.inflectionTypeWithGender: String?
    get() {
        val gender = this.genderDescription
        return if (gender != null && this.inflectionType != null) {
            "$gender ${this.inflectionType}"
        } else {
            this.inflectionType
        }
    }

/**
 * Text is the searched-string header, then wordSource in bold and clickable, then the end
 * punctuation.
 */
private fun PossibleResult.buildDictionaryDescriptionSpannable(
    context: Context,
    clickableTextColor: Color
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    val searchedStringHeader = context.getString(R.string.referencepage_search_results_searched_string_header)
    builder.append(searchedStringHeader)
    builder.pushStringAnnotation(POSSIBLE_RESULTS_CLICK_TAG, this.wordSource)
    builder.withStyle(
        style = SpanStyle(
            fontWeight = FontWeight.Bold,
            color = clickableTextColor
        )
    ) {
        append(this@buildDictionaryDescriptionSpannable.wordSource)
    }
    builder.append(POSSIBLE_RESULT_DESCRIPTION_END_PUNCTUATION)
    return builder.toAnnotatedString()
}

private fun PossibleResult.buildInflectionDescriptionSpannable(
    context: Context,
    clickableTextColor: Color
): AnnotatedString? {
    // First tries the split clitic-verb description. If that yields null, it falls back to the
    // capitalized inflection-type label plus the "result of" header.
    return getInflectionDescriptionDisplayString(context)?.let { displayString ->
        val builder = AnnotatedString.Builder()

        // Bold the matching word in the inflection description.
        var pronounStartIndex = -1
        var pronounEndIndex = -1
        // Each pronoun that is found overwrites the indices, so the last match in PRONOUNS order
        // wins, and indexOf finds only that pronoun's first occurrence. The indices point into
        // displayString.first, which starts at offset 0 of the builder, so they line up with the
        // built text.
        VerbStrings.PRONOUNS.forEach { pronoun ->
            val index = displayString.first.indexOf(pronoun)
            if (index != -1) {
                pronounStartIndex = index
                pronounEndIndex = index + pronoun.length
            }
        }
        builder.append("${displayString.first} ")
        if (pronounStartIndex != -1) {
            builder.addStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold),
                start = pronounStartIndex,
                end = pronounEndIndex
            )
        }

        // Get the clickable word and make it clickable.
        builder.pushStringAnnotation(POSSIBLE_RESULTS_CLICK_TAG, this.wordSource)
        builder.withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                color = clickableTextColor
            )
        ) {
            append("${this@buildInflectionDescriptionSpannable.wordSource}")
        }
        // Closes the click annotation so the following suffix is not clickable.
        builder.pop()

        // Append the suffix.
        builder.append(" ${displayString.second}")
        builder.append(POSSIBLE_RESULT_DESCRIPTION_END_PUNCTUATION)
        builder.toAnnotatedString()
    } ?: run {
        // Here the description is null, so build a description string using the
        // inflection type and tense information if applicable.
        getInflectionTypeDisplayString(context)?.replaceFirstChar {
            it.uppercase()
        }?.let { inflectionDisplayString ->
            val resultOfHeader = context.getString(R.string.referencepage_search_results_result_of_header)
            val builder = AnnotatedString.Builder()
            builder.append("$inflectionDisplayString $resultOfHeader ")
            builder.pushStringAnnotation(POSSIBLE_RESULTS_CLICK_TAG, this.wordSource)
            builder.withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                    color = clickableTextColor
                )
            ) {
                append(this@buildInflectionDescriptionSpannable.wordSource)
            }
            builder.append(POSSIBLE_RESULT_DESCRIPTION_END_PUNCTUATION)
            builder.toAnnotatedString()
        } ?: return null
    }
}

private fun PossibleResult.getInflectionDescriptionDisplayString(
    context: Context
): Pair<String, String>? {
    // Only clitic verbs qualify. The description must contain "{verb}" exactly once, so the split
    // gives two parts. Each trimmed part must resolve in GRAMMAR_LABELS, or the result is null.
    // The pair holds the text before the verb and the text after it.
    return this.takeIf { it.partOfSpeech == "clitic verb" }?.let {
        this.inflectionDescription?.split("{verb}")?.takeIf {
            it.size == 2
        }?.let { splitInflectionDescription ->
            val firstWordResId = VerbStrings.GRAMMAR_LABELS[splitInflectionDescription[0].trim()]
            val secondWordResId = VerbStrings.GRAMMAR_LABELS[splitInflectionDescription[1].trim()]
            if (firstWordResId != null && secondWordResId != null)
                context.getString(firstWordResId) to context.getString(secondWordResId)
            else null
        }
    }
}

private fun PossibleResult.getInflectionTypeDisplayString(
    context: Context
): String? {
    // The key is inflectionTypeWithGender; a null key or a missing label returns null.
    val inflectionTypeResId = VerbStrings.GRAMMAR_LABELS[this.inflectionTypeWithGender] ?: return null
    val inflectionTypeString = context.getString(inflectionTypeResId)
    // For example, an inflection label "Feminine" and the tense label "Past participle" give
    // "Feminine past participle".
    if (this.partOfSpeech == "past participle") {
        // Past participles also get the lower-cased tense label appended.
        val pastParticipleResId = VerbStrings.TENSE_LABELS["past participle"] ?: return null
        val pastParticipleString = context.getString(pastParticipleResId).replaceFirstChar {
            it.lowercase()
        }
        return "$inflectionTypeString $pastParticipleString"
    }
    return inflectionTypeString
}

private fun PossibleResult.buildConjugationDescriptionSpannable(
    context: Context,
    clickableTextColor: Color
): AnnotatedString? {
    // Spanish results use PERFECT_TENSE_NAMES and other languages use PERFECT_TENSE_LABELS. If
    // tenseAndMood isn't found there, TENSE_LABELS is tried, and the method returns null when
    // neither map has it.
    val tenseNameMap = if (this.language == "es")
        VerbStrings.PERFECT_TENSE_NAMES
    else
        VerbStrings.PERFECT_TENSE_LABELS
    val tenseResId = tenseNameMap[this.tenseAndMood]
        ?: VerbStrings.TENSE_LABELS[this.tenseAndMood]
        ?: return null
    val tenseDisplayString = context.getString(tenseResId)
    // Participles take the "result of" wording instead of a pronoun header.
    if (this.tenseAndMood == "past participle" ||
        this.tenseAndMood == "present participle") {
        val resultOfHeader = context.getString(R.string.referencepage_search_results_result_of_header)
        val builder = AnnotatedString.Builder()
        builder.append("$tenseDisplayString $resultOfHeader ")
        builder.pushStringAnnotation(POSSIBLE_RESULTS_CLICK_TAG, this.wordSource)
        builder.withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                color = clickableTextColor
            )
        ) {
            append(this@buildConjugationDescriptionSpannable.wordSource)
        }
        builder.append(POSSIBLE_RESULT_DESCRIPTION_END_PUNCTUATION)
        return builder.toAnnotatedString()
    }
    // With a pronoun, the format resource that takes the pronoun as an argument is chosen;
    // otherwise the plain header is used.
    val pronounStringHeaderResId = this.pronoun?.let {
        R.string.referencepage_search_results_pronoun_string_header_with_pronoun
    } ?: R.string.referencepage_search_results_pronoun_string_header_without_pronoun
    val pronounStringHeader = this.pronoun?.let {
        context.getString(pronounStringHeaderResId, this.pronoun)
    } ?: context.getString(pronounStringHeaderResId)
    val builder = AnnotatedString.Builder()
    builder.append("$tenseDisplayString $pronounStringHeader ")
    this.pronoun?.let { pronoun ->
        val pronounStartIndex = builder.toAnnotatedString().text.indexOf(" $pronoun ") + 1
        val pronounEndIndex = pronounStartIndex + pronoun.length
        builder.addStyle(
            style = SpanStyle(fontWeight = FontWeight.Bold),
            start = pronounStartIndex,
            end = pronounEndIndex
        )
    }
    builder.pushStringAnnotation(POSSIBLE_RESULTS_CLICK_TAG, this.wordSource)
    builder.withStyle(
        style = SpanStyle(
            fontWeight = FontWeight.Bold,
            color = clickableTextColor
        )
    ) {
        append(this@buildConjugationDescriptionSpannable.wordSource)
    }
    builder.append(POSSIBLE_RESULT_DESCRIPTION_END_PUNCTUATION)
    return builder.toAnnotatedString()
}
