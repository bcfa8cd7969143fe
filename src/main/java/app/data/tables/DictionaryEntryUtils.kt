/*
 * Turns dictionary entry protobuf data into display values: a localized part-of-speech title with
 * an optional gender badge, parenthesized language-name lists, a sense total and joined
 * translations. The title reads the device locale, while the join and context helpers take an
 * explicit isSpanish flag from the caller.
 */
package app.data.tables

import androidx.compose.ui.util.fastJoinToString
import com.caltavik.caltavik.R
import com.caltavik.caltavik.model.NeoEntryProto.NeoAllLang
import com.caltavik.caltavik.model.NeoEntryProto.NeoEntry
import com.caltavik.caltavik.model.NeoEntryProto.NeoSenseTranslationsDisplay
import com.caltavik.caltavik.model.dictionary.PartOfSpeechTitle
import java.util.Locale

private fun NeoAllLang.localizedName(): String {
    val languageCode = Locale.getDefault().language
    // Any default locale language other than Spanish, compared ignoring case, gets nameEn.
    return if (languageCode.equals("ES", ignoreCase = true)) nameEs else nameEn
}

fun String.toPartOfSpeechTitle(allLang: NeoAllLang, isPrimary: Boolean): PartOfSpeechTitle {
    val localizedTitle = allLang.localizedName()

    val genderBadgeRes =
        if (allLang.nameEn == "noun" && this != "NA") {
            when (this) {
                "M" -> R.string.dictionary_abbr_gender_masculine
                "F" -> R.string.dictionary_abbr_gender_feminine
                "FX" -> R.string.dictionary_abbr_gender_feminine
                "CO" -> R.string.dictionary_abbr_gender_both
                "CH" -> R.string.dictionary_abbr_gender_both
                else -> null
            }
        } else {
            null
        }

    return PartOfSpeechTitle(
        titleValue = localizedTitle,
        genderRes = genderBadgeRes,
        isShownFirst = isPrimary
    )
}

fun List<NeoAllLang>?.joinNeoAllLangNames(
    isSpanish: Boolean
): String? {
    if (isNullOrEmpty()) return null

    // Names ["verb", "noun"] give "(verb) (noun)"; null or empty input gives null, not an empty
    // string.
    return "(" + this.map { lang ->
        if (isSpanish) lang.nameEs else lang.nameEn
    }.fastJoinToString(
        separator = ") ("
    ) + ")"
}

fun List<NeoAllLang>?.joinNeoAllLangAlternates(
    isSpanish: Boolean
): String? {
    if (isNullOrEmpty()) return null

    return "(" + this.map { lang ->
        if (isSpanish) lang.nameEs else lang.nameEn
    }.fastJoinToString(
        separator = ") ("
    ) + ")"
}

fun NeoEntry.countSenses(): Int {
    // Sums sensesCount over every pos group of every subhead, e.g. groups [2, 3] and [1] give 6;
    // an entry with no subheads gives 0.
    return subheadWordsList.sumOf { subhead ->
        subhead.posGroupList.sumOf { posGroup ->
            posGroup.sensesCount
        }
    }
}

fun NeoSenseTranslationsDisplay.TranslationDisplay.joinTexts(): String {
    return textsList.fastJoinToString(", ")
}

fun contextOrDefault(contextEn: String, contextEs: String, isSpanish: Boolean): String =
    if (isSpanish) contextEs.ifEmpty { "en general" } else contextEn.ifEmpty { "general" }
