package premium

/**
 * Whether the user has premium, which removes ads and opens the premium features.
 */
interface PremiumStateAccessor {
    fun isPremium(): Boolean

    fun isPremiumEnabled(): Boolean = isPremium()

    fun isPremiumFeatureEnabled(): Boolean = isPremium()

    val state: PremiumSubscriptionSource
        get() = if (isPremium()) PremiumSubscriptionSource.Account else PremiumSubscriptionSource.None
}
