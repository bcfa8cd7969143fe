/*
 * Error body model that deserializeAuthError parses from a failed auth response, carrying its
 * field errors.
 */
package com.caltavik.caltavik.network.auth

class AuthError (
    val errors: Array<AuthErrorDetails> = emptyArray()
)
