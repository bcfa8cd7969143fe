package app.query

import app.util.stripArticles

private val englishArticles = listOf("to ", "the ", "a ", "an ")

/**
 * Other forms under which a query's word may stand in the dictionary: without a leading article
 * (or "to" before an English verb), lowercased, and singular for a plural ending. The query
 * itself is not among them.
 */
fun variants(query: String, isEs: Boolean): Set<String> {
    val lowercase = query.trim().lowercase()
    val bare = if (isEs) {
        lowercase.stripArticles().removePrefix("los ").removePrefix("las ")
    } else {
        englishArticles.firstOrNull { lowercase.startsWith(it) }?.let { lowercase.removePrefix(it) } ?: lowercase
    }
    val result = linkedSetOf(lowercase, bare)
    if (bare.endsWith("es")) result.add(bare.dropLast(2))
    if (bare.endsWith("s")) result.add(bare.dropLast(1))
    result.remove(query)
    result.remove("")
    return result
}
