package fa

/** Minified name of the Kotlin stdlib's AbstractList; b() is its checkElementIndex. */
public abstract class c_2<E> : kotlin.collections.AbstractList<E>() {
    public companion object {
        public fun b(index: Int, size: Int) {
            if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }
}
