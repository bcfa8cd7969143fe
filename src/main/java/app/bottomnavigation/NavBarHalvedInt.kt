package app.bottomnavigation

// Halves the given value.
internal object NavBarHalvedInt : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // Truncates toward zero, so 11 gives 5 and -11 gives -5.
        return value / 2
    }

}
