/*
 * Groups shared constants into nested objects by topic: vowel sets and regexes, pronunciation
 * media URL formats and spelling separators, plural rules with exception lists, reflexive verb
 * data, and accent mappings. Some values are built from others when the objects initialize, so
 * Plurals.vowelSplitRegex depends on Language.vowelRegexPattern, and
 * Diacritics.allDiacriticsToPlainMap extends accentedVowelToPlainVowelMap.
 */
package com.caltavik.caltavik.model

/**
 * Static constants that are component-agnostic. Constants here pertain broadly to other elements of the app.
 */
object Constants {

    object Language {
        private val plainVowels = listOf("a", "e", "i", "o", "u", "A", "E", "I", "O", "U")
        val accentedVowels = listOf("á", "é", "í", "ó", "ú", "Á", "É", "Í", "Ó", "Ú")
        /**
         * union returns an ordered Set with duplicates dropped: plain vowels first, then accented.
         */
        val allVowels = plainVowels.union(accentedVowels)
        /**
         * Wraps the joined vowels in square brackets, so each match covers one character, such as
         * "a" or "Ú".
         */
        val vowelRegexPattern = "[${allVowels.joinToString("|")}]"
        val vowelRegex = vowelRegexPattern.toRegex()
        /**
         * Greedy optional second vowel: on "ue", group 1 is "ue", group 2 is "u" and group 3 is
         * "e".
         */
        val vowelOfDiphthongRegexPattern = "((${vowelRegexPattern})(${vowelRegexPattern})?)"
    }

    object Pronunciation {
        /**
         * Positional slots: %1$s language, %2$d pronunciation id, %3$d speaker, %4$s syllable,
         * %5$d version; \$ keeps the dollar sign literal in Kotlin.
         */
        const val VIDEO_URL_FORMAT = ("https://cdn-media.example/mobile/"
                + "lang_%1\$s_pron_%2\$d_speaker_%3\$d_syllable_%4\$s_version_%5\$d.mp4")
        const val THUMBNAIL_URL_FORMAT = "https://cdn-media.example/speakers-1/mobile_%d@3x.jpg"
        const val SYLLABLES_SEPARATOR = " - "
        const val SPAIN = "SPAIN"
        const val LATIN_AMERICA = "LATAM"
        const val UNITED_KINGDOM = "UK"
        const val UNITED_STATES = "US"
        const val FULL_PRONUNCIATION_VIDEO_SYLLABLE_VALUE = "all"
        const val PRONUNCIATION_VIDEO_URL_MEDIA_ID_STRING_PREFIX = ".mp4_"
        /**
         * In a URL built from VIDEO_URL_FORMAT, the syllable value sits between this prefix and
         * the suffix below, as "all" does in "syllable_all_version".
         */
        const val PRONUNCIATION_VIDEO_URL_SYLLABLE_INDEX_STRING_PREFIX = "syllable_"
        const val PRONUNCIATION_VIDEO_URL_SYLLABLE_INDEX_STRING_SUFFIX = "_version"
        const val PRONUNCIATION_VIDEO_URL_LANGUAGE_SPANISH = "es"
        const val PRONUNCIATION_VIDEO_URL_LANGUAGE_ENGLISH = "en"
        /**
         * Computed at compile time, about 1.778.
         */
        const val PRONUNCIATION_PLAYER_ASPECT_RATIO = 16f / 9f
        const val PRONUNCIATION_SYLLABLE_ID_SEPARATOR = "_"
        const val SPELLING_WORDS_SEPARATOR = " "
        const val SPELLING_SYLLABLES_SEPARATOR = "*"
        const val SPELLING_ACCENTED_SYLLABLE_MARKER = "ˈ"
    }

    object Plurals {
        const val WORD_SUFFIX_LENGTH_FOR_DETERMINING_PLURAL = 2
        const val PLURALS_SUFFIX_ES = "es"
        const val PLURALS_SUFFIX_S = "s"
        /**
         * Lookbehind and lookahead match zero-width positions around each vowel, so splitting
         * separates vowels from the consonant runs between them.
         */
        val vowelSplitRegex = "((?<=${Language.vowelRegexPattern})|(?=${Language.vowelRegexPattern}))".toRegex()
        val endsInSingleS = "s$".toRegex()
        val endsInDoubleS = "ss$".toRegex()
        val endsInUS = "us$".toRegex()
        /**
         * Lowercase only: "ladys" matches, "boys" does not, and an accented vowel before "ys"
         * counts as a non-vowel.
         */
        val endsInYSButWithoutPrecedingVowel = "[^aeiou]ys$".toRegex()
        val vowelsThatReceiveSuffixS = listOf("a", "e", "o")
        val vowelsThatReceiveSuffixES = listOf("u", "i")
        val suffixLettersForMatchingVowelsWithES = listOf("l", "r", "n", "d", "j")
        /**
         * Every entry ends in "us", so each also matches endsInUS.
         */
        val wordsThatLookLikeSingularButAreNot =
            listOf("gurus", "tabus", "tiramisus")
        /**
         * Every entry ends in "s", so each also matches endsInSingleS.
         */
        val wordsThatLookLikePluralButAreNot =
            listOf("backwards", "escocés", "irlandés", "arnés")
        /**
         * Keys map to full plural forms; some map to themselves, and some keys and values span
         * several words.
         */
        val esSuffixExceptions = hashMapOf(
            "ciempiés" to "ciempiés",
            "compost" to "compost",
            "karst" to "karst",
            "test" to "test",
            "trust" to "trust",
            "kibutz" to "kibutz",
            "álbum" to "álbumes",
            "carácter" to "caracteres",
            "régimen" to "regímenes",
            "espécimen" to "especímenes",
            "no" to "noes",
            "yo" to "yoes",
            "faralá" to "faralaes",
            "albalá" to "albalaes",
            "sí" to "síes",
            "i griega" to "íes griegas",
            "hipérbaton" to "hipérbatos",
            "red social" to "redes sociales",
            "palomita de maíz" to "palomitas de maíz")
    }

    object Reflexive {
        const val REFLEXIVE_VERB_INFINITIVE_ENDING = "se"
        /**
         * Seven entries with "se" and "te" each listed twice, so indexOf returns the first
         * position.
         */
        val reflexivePronouns = listOf("me", "te", "se", "nos", "os", "se", "te")
        /**
         * Each value repeats its key with an accent on the first vowel, such as "ando" to "ándo".
         */
        val verbsEndingsMap = hashMapOf(
                "ando" to "ándo",
                "iendo" to "iéndo",
                "yendo" to "yéndo",
                "llendo" to "lléndo",
                "ñendo" to "ñéndo")
        val diphthongsWhichReceiveSecondLetterAccent =
            listOf("ia", "ie", "io", "iu", "oi", "ua", "ue", "ui", "uo")
        // Verbs whose past participles have an irregular form in addition to the regular one.
        val participleFormsWithIrregularAlternativeRegex =
            Regex("(apagado|concluido|condensado|confesado|confundido|convertido|corrompido|" +
                    "desceñir|despertado|desteñido|eximido|expresado|hartado|insertado|manifestado|" +
                    "nacido|omitido|pagado|prendido|propagado|retorcido|salvado|sepultado|soltado|" +
                    "sujetado|suspendido|teñido|torcido)$")
    }

    object Diacritics {
        val vowelToAccentedVowelMap = hashMapOf(
            "a" to "á",
            "e" to "é",
            "i" to "í",
            "o" to "ó",
            "u" to "ú",
            "A" to "Á",
            "E" to "É",
            "I" to "Í",
            "O" to "Ó",
            "U" to "Ú")

        val accentedVowelToPlainVowelMap = hashMapOf(
            "á" to "a",
            "é" to "e",
            "í" to "i",
            "ó" to "o",
            "ú" to "u",
            "Á" to "A",
            "É" to "E",
            "Í" to "I",
            "Ó" to "O",
            "Ú" to "U")

        /**
         * Map plus returns a new read-only map; the keys do not overlap, and capital Ü has no
         * entry.
         */
        val allDiacriticsToPlainMap = accentedVowelToPlainVowelMap + hashMapOf(
            "ñ" to "n",
            "Ñ" to "N",
            "ü" to "u")
    }

    object AddWordToVocab {
        /**
         * Holds one %s slot, filled by whatever string String.format receives, after dist2/.
         */
        const val VOCAB_LIST_ICON_FORMAT = "https://cdn-icons.example/vocab-list-icons/dist2/%s"
    }
}
