package auth

/** The activity told when the signed-in account changes. */
interface AuthDelegate {
    fun onAuthenticationChanged()
}
