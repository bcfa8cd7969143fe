/*
 * Fixes each onboarding page's position; COUNT holds the page total.
 */
package app.onboarding

enum class OnboardingScreen(val index: Int, val tag: String = "") {
    WELCOMING(0, "onboarding_welcome"),
    DICTIONARY(1, "onboarding_dictionary"),
    VOCAB(2, "onboarding_vocab"),
    LANGUAGE_SELECTION(3),
    PREMIUM(4),
    COUNT(5)
}
