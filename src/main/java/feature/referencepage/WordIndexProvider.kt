/*
 * A no-argument function that always returns the index fixed at construction.
 */
package feature.referencepage

internal class WordIndexProvider(val wordIndex: Int) : () -> Int {
    override fun invoke() = wordIndex
}
