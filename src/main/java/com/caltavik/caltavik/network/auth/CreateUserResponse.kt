/*
 * Response model for create-user: a token and the new user.
 */
package com.caltavik.caltavik.network.auth

class CreateUserResponse(
    val token: String,
    val user: SimpleUser
)
