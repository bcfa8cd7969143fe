/*
 * Refreshes the stored user from the server when someone is logged in. fetchUser copies the
 * server's profile and subscription fields into a new User but keeps the locally stored identifier
 * and token. It then saves that user, pushes it to analytics and clears the session. An API error
 * logs the user out through LogOutHandler, while network and unknown errors leave stored data
 * untouched.
 */
package app.sync

import analytics.UserAnalytics
import app.session.UserStorageManager
import com.caltavik.caltavik.model.User
import com.caltavik.caltavik.model.network.ApiOperationResult
import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.api.AuthenticationApi
import com.caltavik.caltavik.network.dto.auth.UserWrapperDto

class UserRefresher(
    private val authenticationService: AuthenticationApi,
    private val userStorageManager: UserStorageManager,
    private val userAnalyticsInteractor: UserAnalytics,
    private val logOut: LogOutHandler,
) {
    suspend fun fetchUser(): Boolean {
        // When nobody is logged in, no request is made and the refresh counts as successful.
        if (!userStorageManager.isLoggedIn()) return true
        val operation: ApiOperationResult<UserWrapperDto?> = try {
            ApiOperationResult.Success(authenticationService.getUser())
        } catch (e: NetworkException) {
            when (e) {
                is NetworkException.ApiException -> ApiOperationResult.Error.ApiError(e.statusCode, e.statusCodeDescription, e.message)
                is NetworkException.UnknownException -> ApiOperationResult.Error.UnknownError(e.message)
                NetworkException.IoException -> ApiOperationResult.Error.NetworkError
            }
        }
        // A Success whose body is null matches neither branch, so nothing is saved and true is
        // returned.
        if (operation is ApiOperationResult.Success && operation.value != null) {
            val dto = operation.value.user
            // Identifier and token come from storage, not the response; a missing token is stored
            // as an empty string.
            val updatedUser = User(
                username = dto.username,
                identifier = userStorageManager.getUserIdentifier(),
                token = userStorageManager.getUserToken().orEmpty(),
                email = dto.email,
                firstName = dto.firstName,
                lastName = dto.lastName,
                isPremium = dto.isPremium,
                subscriptionAutoRenew = dto.subscriptionAutoRenew,
                subscriptionExpiresDate = dto.subscriptionExpiresDate,
                subscriptionFreeTrialUsed = dto.subscriptionFreeTrialUsed,
                subscriptionPlanId = dto.subscriptionPlanId,
                subscriptionPlatform = dto.subscriptionPlatform,
                subscriptionStatus = dto.subscriptionStatus,
                subscriptionTermStart = dto.subscriptionTermStart,
                subscriptionOriginalStart = dto.subscriptionOriginalStart,
                subscriptionRenewalCount = dto.subscriptionRenewalCount,
            )
            // The user is set before the analytics calls, and stored (clearSession) only after
            // both have finished.
            userStorageManager.saveUser(updatedUser)
            userAnalyticsInteractor.setUserProperties(updatedUser)
            // aliasUser and identifyUser both receive the identifier that was taken from storage.
            userAnalyticsInteractor.aliasUser(updatedUser.identifier)
            userAnalyticsInteractor.identifyUser(updatedUser.identifier)
            userAnalyticsInteractor.setPeopleProperties(updatedUser)
            userStorageManager.clearSession()
        } else if (operation is ApiOperationResult.Error.ApiError) {
            // Any API error, whatever its status code, logs out, which clears the stored user and
            // resets premium-dependent ads and analytics.
            logOut.logOut()
        }

        // Only an API error counts as a failed refresh; network and unknown errors do not.
        return operation !is ApiOperationResult.Error.ApiError
    }
}
