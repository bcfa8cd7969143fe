package app.bottomnavigation

// Halves the given value.
internal object HalfIntToSize : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // Integer division truncates toward zero: 7 gives 3, -7 gives -3.
        return value / 2
    }

}
