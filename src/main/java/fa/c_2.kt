package fa

/**
 * The standard library's AbstractList under its minified name; [b] is its element-index check.
 */
public abstract class c_2<E> : AbstractList<E>() {
    public companion object {
        @JvmStatic
        public fun b(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }
    }
}
