/*
 * Holds a pair of example strings with hand-written value semantics. Equality compares both
 * strings in order, hashCode combines them with the usual 31 multiplier, and toString labels the
 * pair as Example.
 */
package app.dictionary.model

class Example2(
    val firstExample: String,
    val secondExample: String,
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Example2 -> false
        firstExample != other.firstExample -> false
        secondExample != other.secondExample -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = firstExample.hashCode()
        result = 31 * result + secondExample.hashCode()
        return result
    }

    override fun toString(): String {
        return "Example(firstExample=$firstExample, secondExample=$secondExample)"
    }
}
