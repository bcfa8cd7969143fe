/*
 * Small text normalizers; trimSpaces chains several of them into one search-style form.
 */
package app.util

import java.text.Normalizer
import java.util.Locale

fun String.formatCommas(): String {
    // Every comma gets a following space, even one that is already followed by a space.
    return this.replace(",", ", ")
}

fun String.slugify(): String {
    // Each space becomes its own hyphen, so "a  b" yields "a--b".
    return this.removePunctuation().replace("[ ]".toRegex(), "-")
}

fun String.removePipes(): String {
    val result = this.replace("|", "")
    // Input made only of pipes, such as "||", returns "-" rather than an empty string.
    return if (result.isEmpty()) {
        "-"
    } else {
        result
    }
}

fun String.collapseSpaces(): String {
    return this.replace("\\s+".toRegex(), " ")
}

fun String.trimSpaces(): String {
    // Example: "  ¿Qué tal?  " becomes "¿qué tal?", then loses ¿ and the accent to give "que
    // tal?", then loses punctuation to give "que tal".
    return this.trimAndLowercase()
        .removeAccents()
        .removePunctuation()
        .collapseSpaces()
        .trim { it <= ' ' }
}

fun String.firstCharOrEmpty(): String {
    return this.trimSpaces().firstOrNull()?.toString().orEmpty()
}

fun String.trimAndLowercase(): String {
    return this.trim { it <= ' ' }.lowercase(Locale.getDefault())
}

fun String.removeAccents(): String {
    val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    // Drops every non-ASCII char after decomposition, so ñ becomes n, but letters outside the
    // Latin alphabet vanish entirely.
    return normalizedString.replace("[^\\p{ASCII}]".toRegex(), "")
}

fun String.removePunctuation(): String {
    // \p{Punct} covers ASCII punctuation only, so ¡ and ¿ need their own pass.
    return this
        .replace("\\p{Punct}".toRegex(), "")
        .replace("[¡¿]".toRegex(), "")
}

fun String.stripCombiningMarks(): String {
    // Unlike removeAccents, this keeps non-ASCII base letters and drops only the combining marks.
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}".toRegex(), "")
}

fun String.stripArticles(): String {
    // "el/la " goes first, because otherwise the "la " pass would leave "el/" behind. The
    // lookbehind keeps word endings such as "papel " intact.
    return this
        .replace("(?<!\\p{L})el/la ".toRegex(), "")
        .replace("(?<!\\p{L})el ".toRegex(), "")
        .replace("(?<!\\p{L})la ".toRegex(), "")
}
