/*
 * Holds one syllable's id, text, accent flag and word-end flag.
 */
package app.pronunciation3

data class Syllable(
    val id: String,
    val value: String,
    val isAccented: Boolean,
    val isEndOfWord: Boolean
)
