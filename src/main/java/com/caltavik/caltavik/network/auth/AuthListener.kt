/*
 * Receives auth results on the main thread; implementers must supply onAuthError and
 * onUnknownError, and every other callback defaults to doing nothing.
 */
package com.caltavik.caltavik.network.auth

interface AuthListener {
    fun onLoginSuccess(response: LoginResult) {}
    fun onAuthError(err: AuthError)
    fun onPasswordResetSuccess() {}
    fun onUnknownError()
    fun onUsernameVerificationCheck(isValid: Boolean) {}
    fun onEmailVerificationCheck(isValid: Boolean) {}
    fun onUserRegistered(response: CreateUserResponse) {}
    fun onRetrievedUser(response: CheckUserResult) {}
}
