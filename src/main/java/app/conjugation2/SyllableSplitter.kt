/*
 * Splits a word into syllables in one greedy left-to-right scan. Each pass takes an onset of up to
 * two consonants, then a nucleus of a triphthong, a diphthong, or a single vowel or "y". It then
 * looks up to four characters ahead to decide how many following consonants close this syllable
 * and how many start the next one. The regexes are anchored with ^ and applied to the rest of the
 * string, so they only test the current position; "canta" yields "can" and "ta".
 */
package app.conjugation2

private val vowelPattern = """[aeiouáéíóúü]""".toRegex(RegexOption.IGNORE_CASE)
private val consonantPattern = """[b-df-hj-np-tv-zñ]""".toRegex(RegexOption.IGNORE_CASE)
/**
 * A two-vowel nucleus may have an h between its vowels but never starts with "ií".
 */
private val weakDiphthongPattern = """^(?!ií)(([aeoáéóíú])h?([iuüÜ])|([iuüÜ])h?([aeoáéóíú])|ui|iu|uy|yu)""".toRegex(RegexOption.IGNORE_CASE)
private val triphthongPattern = """^([iuüÜ][aeoáéóíú]([iuüÜ]|y))""".toRegex(RegexOption.IGNORE_CASE)
/**
 * Each alternative is exactly two letters, which the onset step's += 2 relies on.
 */
private val consonantClusterPattern = """^(([bcdfgpt])([lr])|dr|kr|ll|rr|ch)""".toRegex(RegexOption.IGNORE_CASE)

fun String.splitIntoSyllables(): List<String> {
    var remainingStartIndex = 0
    val syllables = mutableListOf<String>()

    while (remainingStartIndex < this.length) {
        val syllableStartIndex = remainingStartIndex

        // onset
        if (consonantClusterPattern.containsMatchIn(this.substring(remainingStartIndex))) {
            remainingStartIndex += 2
        } else if (consonantPattern.matches(this[remainingStartIndex].toString())) {
            remainingStartIndex += 1
        }

        // nucleus
        when {
            triphthongPattern.containsMatchIn(this.substring(remainingStartIndex)) -> remainingStartIndex += 3
            weakDiphthongPattern.containsMatchIn(this.substring(remainingStartIndex)) -> remainingStartIndex += 2
            // "y" counts as a vowel only here; consonantPattern also covers "y", so at the onset
            // it is a consonant.
            remainingStartIndex < this.length && (vowelPattern.matches(this[remainingStartIndex].toString()) || this[remainingStartIndex] == 'y') -> remainingStartIndex += 1
        }

        // coda
        val remainingLength = this.length - remainingStartIndex
        val firstChar = this.getOrNull(remainingStartIndex)?.toString()
        val waIdx1 = remainingStartIndex + 1
        val waIdx2 = remainingStartIndex + 2
        val waIdx3 = remainingStartIndex + 3
        val scn1 = this.getOrNull(waIdx1)?.toString()
        val scn2 = this.getOrNull(waIdx2)?.toString()
        val secondToNext3 = scn2
        val secondToNext4 = this.getOrNull(waIdx3)?.toString()

        // A final lone consonant closes the word, while a consonant before a vowel or a cluster is
        // left for the next onset.
        if (remainingLength == 1 && firstChar?.matches(consonantPattern) == true) {
            remainingStartIndex += 1
        } else if (remainingLength > 1 && firstChar?.matches(consonantPattern) == true && scn1?.matches(vowelPattern) == true) {
            // pass
        } else if (remainingLength > 1 && consonantClusterPattern.containsMatchIn(this.substring(remainingStartIndex))) {
            // pass
        } else if (remainingLength > 2 && firstChar?.matches(consonantPattern) == true && scn1?.matches(consonantPattern) == true && secondToNext3?.matches(vowelPattern) == true) {
            // Two consonants before a vowel are split, as in "canta", where "n" stays and "t"
            // starts "ta".
            remainingStartIndex += 1
        } else if (remainingLength > 3 && firstChar?.matches(consonantPattern) == true && consonantClusterPattern.containsMatchIn(this.substring(remainingStartIndex + 1)) && secondToNext4?.matches(vowelPattern) == true) {
            remainingStartIndex += 1
        } else if (remainingLength > 3 && firstChar?.matches(consonantPattern) == true && scn1?.matches(consonantPattern) == true && secondToNext3?.matches(consonantPattern) == true && secondToNext4?.matches(vowelPattern) == true) {
            // Three consonants before a vowel keep two here, and four consonants in a row also
            // keep two.
            remainingStartIndex += 2
        } else if (remainingLength > 3 && firstChar?.matches(consonantPattern) == true && scn1?.matches(consonantPattern) == true && secondToNext3?.matches(consonantPattern) == true && secondToNext4?.matches(consonantPattern) == true) {
            remainingStartIndex += 2
        }

        // A character that is no letter of a syllable, such as the "-" of a missing form, stands
        // alone, so that the loop always moves on.
        if (remainingStartIndex == syllableStartIndex) remainingStartIndex += 1
        syllables.add(this.substring(syllableStartIndex until remainingStartIndex))
    }
    return syllables
}
