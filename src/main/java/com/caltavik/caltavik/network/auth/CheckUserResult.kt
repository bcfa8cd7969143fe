/*
 * Response model for the authenticated-user route, holding only the user.
 */
package com.caltavik.caltavik.network.auth

class CheckUserResult(
    val user: SimpleUser
)
