/*
 * Response model for email and social login: a token and the user.
 */
package com.caltavik.caltavik.network.auth

class LoginResult (
    val token: String,
    val user: SimpleUser
)
