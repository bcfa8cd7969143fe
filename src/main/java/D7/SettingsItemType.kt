package D7

/**
 * Which settings row a [SettingsItem] is; the settings screen picks the row's action by it.
 */
enum class SettingsItemType {
    RalteTo,
    LearningLanguage,
    ManageSubscription,
    Premium,
    SendFeedback,
    Legal,
    ManageAccount,
    SignOut,
}
