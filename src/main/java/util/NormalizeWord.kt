package util

/** The word as entries and searches compare it: trimmed and in lower case. */
fun normalizeWord(word: String): String = word.trim().lowercase()
