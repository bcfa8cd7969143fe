package app.random

import java.io.Serializable
import platform.RandomProvider

/**
 * An abstract pseudo-random number generator.
 *
 * The companion object is itself a generator that delegates to the platform's default one.
 */
abstract class Random {
    companion object Default : Random(), Serializable {
        private val defaultImplementation: Random = RandomProvider.implementation.defaultRandom()

        /**
         * Serializes as the Serialized marker instead of this object's state, so the delegate
         * generator is never written out.
         */
        private fun writeReplace(): Any = Serialized

        override fun nextInt(): Int = defaultImplementation.nextInt()
        override fun nextBits(bitCount: Int): Int = defaultImplementation.nextBits(bitCount)
        override fun nextIntBounded(until: Int): Int = defaultImplementation.nextIntBounded(until)
        override fun nextIntRange(from: Int, until: Int): Int = defaultImplementation.nextIntRange(from, until)

        // Resolves back to the companion singleton on deserialization.
        private object Serialized : Serializable {
            // Maps any deserialized copy back to the one companion instance.
            private fun readResolve(): Any = Random
        }
    }

    /**
     * Returns the next pseudo-random number.
     */
    abstract fun nextInt(): Int
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextIntBounded(until: Int): Int

    /**
     * Returns a pseudo-random number that is at least [from] and less than [until].
     */
    open fun nextIntRange(from: Int, until: Int): Int {
        checkRangeBounds(from, until)

        // This can overflow. For from = -2,000,000,000 and until = 2,000,000,000 the true size is
        // 4e9, which wraps to a negative n.
        val n = until - from

        // n == Int.MIN_VALUE means a range of exactly 2^31 values, such as from = Int.MIN_VALUE
        // and until = 0. It goes through the power-of-two path.
        return if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n keeps only the lowest set bit, so it equals n only for powers of two. For
            // example, 8 and -8 == 8, while 6 and -6 == 2.
            val rangeOffset = if (n and -n == n) {
                // n is a power of two: take exactly log2(n) random bits
                val v = log2Of(n)
                nextBits(v)
            } else {
                var bits: Int
                var value: Int
                do {
                    // ushr 1 drops the sign bit, giving a value in [0, Int.MAX_VALUE].
                    bits = nextInt() ushr 1
                    value = bits % n
                } while (bits - value + (n - 1) < 0)
                value
            }
            from + rangeOffset
        } else {
            // Here the range covers more than half of all Ints, so each nextInt() lands inside it
            // more than half the time.
            while (true) {
                // the range size overflows an Int: draw until the value falls inside it
                val rand = nextInt()
                if (rand in from until until) return rand
            }
        }
    }
}
