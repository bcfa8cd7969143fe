package ka

/**
 * [a_2] helper.
 */
public abstract class b_2 {
    /**
     * The array is held as given, not copied, and must not be changed afterwards.
     */
    public companion object {
        /**
         * Returns an [a_2] list backed by the enum [entries].
         */
        @JvmStatic
        public fun <T : Enum<T>> a(entries: Array<out T>): a_2<T> = c_2(entries)
    }
}
