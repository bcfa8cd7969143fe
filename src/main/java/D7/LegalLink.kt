package D7

/**
 * Which legal row a [LegalItem] is; the legal screen opens the page or form by it.
 */
enum class LegalLink {
    PrivacyPolicy,
    Terms,
    PrivacySettings,
}
