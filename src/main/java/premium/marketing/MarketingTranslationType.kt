package premium.marketing

/**
 * Which premium feature the marketing dialog advertises. Its name travels in the route argument.
 */
enum class MarketingTranslationType {
    Image,
    Voice,
    WritingCoach,
}
