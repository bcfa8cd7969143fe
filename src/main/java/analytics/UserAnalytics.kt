/*
 * Passes user identity and profile data to the analytics service: identify and alias forward an
 * id, while two methods copy fields of a User into people properties and user properties
 * respectively. Both property sets share most subscription fields, and every subscription date is
 * formatted with the same pattern, or sent as null when the User has none. The people set adds
 * email, names and learning language; the user set adds a logged-in flag and test group.
 */
package analytics

import app.date.DateTimeProvider
import com.caltavik.caltavik.model.User
import app.language.LearningLanguageAccessor

class UserAnalytics(
  private val analyticsService: AnalyticsService,
  private val dateTimeProvider: DateTimeProvider,
  private val learningLanguageAccessor: LearningLanguageAccessor,
) {

  fun identifyUser(id: String) {
    analyticsService.identify(id)
  }

  fun aliasUser(id: String) {
    analyticsService.alias(id)
  }

  /**
   * Sends the people properties of the given user.
   */
  fun setPeopleProperties(user: User) {
    analyticsService.sendPeopleProperty {
      // The dollar sign is escaped so the key is the literal text "$email" rather than a string
      // template; the first and last name keys work the same way.
      putProperty("\$email", user.email)
      putProperty("username", user.username)
      putProperty("\$first_name", user.firstName)
      putProperty("\$last_name", user.lastName)
      putProperty(
        "learning_lang",
        learningLanguageAccessor.getLearningLanguage()
      )
      putProperty("user_id", user.identifier)
      putProperty("subscription_purchase_platform", user.subscriptionPlatform)
      putProperty(
        "subscription_free_trial_used",
        user.subscriptionFreeTrialUsed
      )
      putProperty(
        "subscription_autorenew_active",
        user.subscriptionAutoRenew
      )
      putProperty("is_premium", user.isPremium)
      putProperty(
        "subscription_status",
        user.subscriptionStatus
      )
      putProperty(
        "subscription_renewal_count",
        user.subscriptionRenewalCount
      )
      // The pattern yields year-month-day, a literal T, then hours, minutes and seconds, with no
      // zone or offset; a null date skips formatting and sends null.
      putProperty(
        "subscription_term_end",
        user.subscriptionExpiresDate
          ?.let { dateTimeProvider.formatDateTime(it, pattern = "yyyy-MM-dd'T'HH:mm:ss") }
      )
      putProperty(
        "subscription_term_start",
        user.subscriptionTermStart?.let {
          dateTimeProvider.formatDateTime(it, pattern = "yyyy-MM-dd'T'HH:mm:ss")
        }
      )
      putProperty(
        "subscription_original_start_date",
        user.subscriptionOriginalStart?.let {
          dateTimeProvider.formatDateTime(it, pattern = "yyyy-MM-dd'T'HH:mm:ss")
        }
      )
    }
  }

  fun setUserProperties(user: User) {
    analyticsService.sendUserProperty {
      // logged_in is a constant true; nothing in this method ever sends false.
      putProperty("logged_in", true)
      putProperty("user_id", user.identifier)
      putProperty("username", user.username)
      putProperty(
        "subscription_status",
        user.subscriptionStatus
      )
      putProperty(
        "subscription_renewal_count",
        user.subscriptionRenewalCount
      )
      putProperty("is_premium", user.isPremium)
      putProperty(
        "subscription_autorenew_active",
        user.subscriptionAutoRenew
      )
      putProperty(
        "subscription_free_trial_used",
        user.subscriptionFreeTrialUsed
      )
      putProperty(
        "logged_in_test_group",
        user.loggedInTestGroup
      )
      putProperty(
        "subscription_term_start",
        user.subscriptionTermStart
          ?.let { dateTimeProvider.formatDateTime(it, pattern = "yyyy-MM-dd'T'HH:mm:ss") }
      )
      putProperty(
        "subscription_original_start_date",
        user.subscriptionOriginalStart
          ?.let { dateTimeProvider.formatDateTime(it, pattern = "yyyy-MM-dd'T'HH:mm:ss") }
      )
      putProperty(
        "subscription_term_end",
        user.subscriptionExpiresDate
          ?.let { dateTimeProvider.formatDateTime(it, pattern = "yyyy-MM-dd'T'HH:mm:ss") }
      )
    }
  }
}
