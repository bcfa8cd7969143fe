package app.util

/**
 * Forms of a Spanish query as the conjugation tables hold them, without reflexive pronouns: one
 * placed before the verb ("me lavo" -> "lavo") or attached to it ("lavarse" -> "lavar",
 * "cómetelo" -> "cómete", "cómete" -> "cóme"). The query itself is not among them.
 */
object QueryVariations {
    private val pronouns = listOf("me", "te", "se", "nos", "os")

    /**
     * With replaceUNeg, the "no" of a negative command is dropped as well ("no te vayas" ->
     * "vayas").
     */
    fun variations(query: String, replaceUNeg: Boolean): Set<String> {
        val words = query.split(" ").filter { it.isNotEmpty() }.toMutableList()
        val result = linkedSetOf<String>()
        if (replaceUNeg && words.size > 1 && words.first() == "no") {
            words.removeAt(0)
            result.add(words.joinToString(" "))
        }
        if (words.size == 2 && words.first() in pronouns) {
            result.add(words.last())
        }
        if (words.size == 1) {
            val word = words.single()
            (pronouns + listOf("lo", "la", "los", "las", "le", "les"))
                .filter { word.length > it.length + 2 && word.endsWith(it) }
                .forEach { result.add(word.dropLast(it.length)) }
        }
        result.remove(query)
        return result
    }
}
