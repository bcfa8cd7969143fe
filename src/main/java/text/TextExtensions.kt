package text

/** The words of the text, split on whitespace, without empty pieces. */
fun String.toWordList(): List<String> = trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
