package app.bottomnavigation

// Halves the given value.
internal object HalfIntToOffset : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // Truncating division, so 9 gives 4 and -9 gives -4.
        return value / 2
    }

}
