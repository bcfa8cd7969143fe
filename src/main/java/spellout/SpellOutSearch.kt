/*
 * Turns a query that is a whole number or a clock time into a generated dictionary Word carrying
 * English and Spanish spelled-out text. spellOut runs convert once per language, and convert tries
 * spellNumber before spellTime and tags the result with a ConversionType. The English result's
 * type picks the builder: buildNumberWord makes noun and adjective senses with sentences from
 * buildExamples, while buildTimeWord makes one phrase sense. Both builders hand the finished
 * NeoEntry to createWord, and ICU's RuleBasedNumberFormat does the spelling in both languages.
 */
package spellout

import com.ibm.icu.text.RuleBasedNumberFormat
import com.caltavik.caltavik.model.NeoEntryProto.NeoAllLang
import com.caltavik.caltavik.model.NeoEntryProto.NeoEntry
import com.caltavik.caltavik.model.NeoEntryProto.NeoPosGroup
import com.caltavik.caltavik.model.NeoEntryProto.NeoSense
import com.caltavik.caltavik.model.NeoEntryProto.NeoSenseTranslationsDisplay
import com.caltavik.caltavik.model.NeoEntryProto.NeoSubheadWord
import com.caltavik.caltavik.model.dictionary.Word
import java.util.Locale

/**
 * Spaces and dots are stripped before matching, so "7:30 p.m." becomes "7:30pm".
 */
private val splitPattern = Regex("[ .]")
/**
 * Anchored at both ends, so the whole normalized string must be an hour 0-23, a colon, two minute
 * digits and an optional suffix with nothing between.
 */
private val timePattern = Regex("^([01]?[0-9]|2[0-3]):[0-5][0-9](AM|PM|am|pm)?\$")
private val amPattern = Regex("AM|am")
private val pmPattern = Regex("PM|pm")
private val ampmPattern = Regex("AM|PM|am|pm")

/**
 * Only English is tried, since a query that spells in English also spells in Spanish here.
 */
fun String.isSpellable(): Boolean =
    spellNumber(this, "en") != null || spellTime(this, "en") != null

/**
 * Both conversions see the same query, so their types agree and only the English type is checked;
 * anything non-convertible yields null.
 */
fun spellOut(query: String): Word? {
    val en = convert(query, "en")
    val es = convert(query, "es")
    return when (en.type) {
        ConversionType.Number -> buildNumberWord(en.text, es.text, query.toLongOrNull())
        ConversionType.Time -> buildTimeWord(en.text, es.text)
        else -> null
    }
}

/**
 * A number takes priority over a time, and a non-convertible query is returned unchanged with the
 * NonConvertible tag.
 */
private fun convert(query: String, targetLang: String): ConversionResult {
    val number = spellNumber(query, targetLang)
    if (number != null) return ConversionResult(number, ConversionType.Number)

    val time = spellTime(query, targetLang)
    if (time != null) return ConversionResult(time, ConversionType.Time)

    return ConversionResult(query, ConversionType.NonConvertible)
}

/**
 * Returns null when the query does not parse as a Long, e.g. "3.5", " 5" or a value beyond Long
 * range.
 */
private fun spellNumber(query: String, targetLang: String): String? {
    val locale = if (targetLang == "en") Locale.US else Locale.forLanguageTag("es-US")
    val formatter = RuleBasedNumberFormat(locale, RuleBasedNumberFormat.SPELLOUT)
    return query.toLongOrNull()?.let { formatter.format(it) }
}

/**
 * Example: "7:30pm" gives "[It is] seven thirty in the evening" and "[Son] las siete y media de la
 * noche"; null means not a time.
 */
private fun spellTime(query: String, targetLang: String): String? {
    val normalized = splitPattern.replace(query, "")
    if (!timePattern.containsMatchIn(normalized)) return null

    var isAm = amPattern.containsMatchIn(normalized)
    var isPm = pmPattern.containsMatchIn(normalized)
    val times = ampmPattern.replace(normalized, "").split(":")
    var hours = times.firstOrNull() ?: "0"
    val minutes = times.getOrNull(1) ?: "0"
    var time = hours.toLongOrNull() ?: return null
    val min = minutes.toLongOrNull() ?: return null

    if (time !in 0..23) return null
    if (min !in 0..59) return null
    // An AM/PM suffix is only valid with a 12-hour clock value
    if ((time == 0L || time > 12) && (isAm || isPm)) return null

    // A 24-hour value is folded to 12-hour and forced to PM, e.g. "18:45" becomes six forty-five
    // PM.
    if (time > 12) {
        time -= 12
        isAm = false
        isPm = true
    } else if (time == 0L) {
        time = 12
        isAm = true
        isPm = false
    }

    val isEnglish = targetLang == "en"
    val locale = if (isEnglish) Locale.US else Locale.forLanguageTag("es-US")
    val spanishLang = !isEnglish
    val formatter = RuleBasedNumberFormat(locale, RuleBasedNumberFormat.SPELLOUT)
    val words = formatter.format(time) ?: return null
    // Spanish names a quarter and a half instead of spelling 15 and 30.
    val minuteWords = when {
        spanishLang && min == 15L -> "cuarto"
        spanishLang && min == 30L -> "media"
        else -> formatter.format(min)
    }

    // English appends "o'clock" for zero minutes and "(oh)" before minutes 1-9, so "9:05" becomes
    // "nine (oh) five".
    var t = if (isEnglish) {
        "[It is] $words${
            when (minuteWords) {
                null -> ""
                else -> when {
                    min == 0L -> " o'clock"
                    min < 10 -> " (oh) $minuteWords"
                    else -> " $minuteWords"
                }
            }
        }"
    } else {
        // Spanish uses the singular "la una" only for one o'clock and plural "las" otherwise.
        var spanish = if (time == 1L) "[Es] la una" else "[Son] las $words"
        // Zero minutes add nothing, so "3:00" stays "[Son] las tres".
        if (minuteWords != null && min > 0) spanish += " y $minuteWords"
        spanish
    }

    // A day-part phrase is added only when a suffix was given or inferred from a 24-hour value;
    // "9:15" with no suffix gets none.
    if (isAm) t += if (isEnglish) " in the morning" else " de la mañana"
    else if (isPm) t += when (isEnglish) {
        true -> when {
            // English PM bands: 12 and 1-4 afternoon, 5-9 evening, 10-11 night.
            time < 5 || time == 12L -> " in the afternoon"
            time >= 5 && time < 10 -> " in the evening"
            else -> " at night"
        }
        else -> when {
            // Spanish PM bands: 12 and 1-4 tarde, everything later noche.
            time < 5 || time == 12L -> " de la tarde"
            else -> " de la noche"
        }
    }
    return t
}

/**
 * Two senses, noun and adjective, share the same Spanish translation under letter "a" and the same
 * number/número context.
 */
private fun buildNumberWord(enText: String, esText: String, inputNumber: Long?): Word {
    val auxCtxEn = "number"
    val auxCtxEs = "número"
    val entry = NeoEntry.newBuilder().apply {
        // With no parsed number the entry gets no subheadword, only the source and quick
        // definition set after apply.
        if (inputNumber == null) return@apply
        val subheadword = NeoSubheadWord.newBuilder()
        val nounPartOfSpeech = NeoAllLang.newBuilder().setNameEn("noun")
            .setNameEs("sustantivo").build()
        val nounPosGroup = NeoPosGroup.newBuilder().setPos(nounPartOfSpeech).setEntryLang("en")
        val nounSense = NeoSense.newBuilder().setIdx(1).setContextEn(auxCtxEn)
            .setContextEs(auxCtxEs)
        val adjectivePartOfSpeech = NeoAllLang.newBuilder().setNameEn("adjective")
            .setNameEs("adjetivo").build()
        val adjectivePosGroup =
            NeoPosGroup.newBuilder().setPos(adjectivePartOfSpeech).setEntryLang("en")
        val adjectiveSense = NeoSense.newBuilder().setIdx(1).setContextEn(auxCtxEn)
            .setContextEs(auxCtxEs)
        val nounTranslationsDisplay = NeoSenseTranslationsDisplay.newBuilder()
        val display = NeoSenseTranslationsDisplay.TranslationDisplay.newBuilder()
            .addTexts(esText).build()
        // The built message is discarded; the builder itself is added to its sense further down.
        nounTranslationsDisplay.setLetters("a").setTranslationsDisplay(display)
            .setTranslation(esText).build()
        val adjectiveTranslationsDisplay = NeoSenseTranslationsDisplay.newBuilder()
        val adjectiveDisplay = NeoSenseTranslationsDisplay.TranslationDisplay.newBuilder()
            .addTexts(esText).build()
        adjectiveTranslationsDisplay.setLetters("a").setTranslationsDisplay(adjectiveDisplay)
            .setTranslation(esText).build()

        // Example sentences vary with the number's size, as chosen in buildExamples.
        val examples = buildExamples(inputNumber)
        val nounExample = NeoSenseTranslationsDisplay.Example.newBuilder()
            .addTexts(examples.nounExampleEn)
            .addTexts(examples.nounExampleEs)
        val adjectiveExample = NeoSenseTranslationsDisplay.Example.newBuilder()
            .addTexts(examples.adjectiveExampleEn)
            .addTexts(examples.adjectiveExampleEs)
        // Children are filled in before being added to parents because adding a protobuf builder
        // builds it at that moment, so later changes would be lost.
        subheadword.subheadword = enText
        nounTranslationsDisplay.addExamplesDisplay(nounExample)
        adjectiveTranslationsDisplay.addExamplesDisplay(adjectiveExample)

        nounSense.addTranslationsDisplay(nounTranslationsDisplay)
        adjectiveSense.addTranslationsDisplay(adjectiveTranslationsDisplay)

        nounPosGroup.addSenses(nounSense)
        adjectivePosGroup.addSenses(adjectiveSense)

        subheadword.addPosGroup(nounPosGroup)
        subheadword.addPosGroup(adjectivePosGroup)
        this.addSubheadWords(subheadword)
    }.setSource("generated word").setQuickdef1(esText).build()
    return createWord(esText, enText, entry)
}

/**
 * A single phrase sense with time/tiempo context; its example holds only the English sentence.
 */
private fun buildTimeWord(enText: String, esText: String): Word {
    val entry = NeoEntry.newBuilder().apply {
        val subheadword = NeoSubheadWord.newBuilder()
        val phrasePartOfSpeech = NeoAllLang.newBuilder().setNameEn("phrase")
            .setNameEs("frase").build()
        val posGroup = NeoPosGroup.newBuilder().setPos(phrasePartOfSpeech).setEntryLang("en")
        val sense = NeoSense.newBuilder().setIdx(1).setContextEn("time")
            .setContextEs("tiempo")
        val translationsDisplay = NeoSenseTranslationsDisplay.newBuilder()
        val display = NeoSenseTranslationsDisplay.TranslationDisplay.newBuilder()
            .addTexts(esText).build()
        translationsDisplay.setLetters("a").setTranslationsDisplay(display)
            .setTranslation(esText).build()
        val example = NeoSenseTranslationsDisplay.Example.newBuilder()
            .addTexts(enText)
        subheadword.subheadword = enText
        translationsDisplay.addExamplesDisplay(example)
        sense.addTranslationsDisplay(translationsDisplay)

        posGroup.addSenses(sense)
        subheadword.addPosGroup(posGroup)
        this.addSubheadWords(subheadword)
    }.setSource("generated word").setQuickdef1(esText).build()
    return createWord(esText, enText, entry)
}

/**
 * Three bands: below 100, below 1000, and the rest, which print with grouping separators in the
 * default locale, e.g. 12345 as "12,345". Negative numbers fall into the first band.
 */
private fun buildExamples(inputNumber: Long): SpellOutSearchResultExamples {
    val formattedNumber = String.format("%,d", inputNumber)
    return when {
        inputNumber < 100 -> {
            val nounExampleEn = "His favorite number is $inputNumber."
            val nounExampleEs = "Su número favorito es el $inputNumber"
            val adjectiveExampleEn = "She turns $inputNumber years old next week."
            val adjectiveExampleEs = "Cumple $inputNumber años la semana que viene."
            SpellOutSearchResultExamples(
                nounExampleEn,
                nounExampleEs,
                adjectiveExampleEn,
                adjectiveExampleEs
            )
        }
        inputNumber < 1000 -> {
            val nounExampleEn = "I can count to $inputNumber in Danish."
            val nounExampleEs = "Puedo contar hasta $inputNumber en danés."
            val adjectiveExampleEn = "There are $inputNumber pennies in that jar."
            val adjectiveExampleEs = "Hay $inputNumber centavos en esa jarra."
            SpellOutSearchResultExamples(
                nounExampleEn,
                nounExampleEs,
                adjectiveExampleEn,
                adjectiveExampleEs
            )
        }
        else -> {
            val nounExampleEn = "$formattedNumber is my lucky number."
            val nounExampleEs = "$formattedNumber es mi número de la suerte."
            val adjectiveExampleEn = "The car costs $formattedNumber dollars, tax included."
            val adjectiveExampleEs = "El carro cuesta $formattedNumber dólares, IVA incluido."
            SpellOutSearchResultExamples(
                nounExampleEn,
                nounExampleEs,
                adjectiveExampleEn,
                adjectiveExampleEs
            )
        }
    }
}

/**
 * The lowercased English spelling goes in the fourth constructor slot, English text sixth, Spanish
 * ninth and the entry tenth.
 */
private fun createWord(esText: String, enText: String, neoEntry: NeoEntry): Word {
    val lang = enText.lowercase()
    return Word(
        null, null, null, lang, null, enText, null, null, esText, neoEntry, 0,
        null, null, null, null
    )
}

/**
 * Any parse exception yields null rather than propagating.
 */
private fun String.toLongOrNull(): Long? = try {
    toLong()
} catch (e: Exception) {
    null
}
