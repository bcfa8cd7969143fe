package app.bottomnavigation

// Halves the given value.
internal object NavBarHalfInt : (Int) -> Int {
    override fun invoke(value: Int): Int {
        // Odd values round down toward zero, so 5 gives 2.
        return value / 2
    }

}
