package premium

/** Where the user's premium comes from: a Play subscription bought on this device, the signed-in account, or none. */
enum class PremiumSubscriptionSource {
    PlaySubscription,
    Account,
    None,
}
