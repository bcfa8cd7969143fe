/*
 * Pairs a username, which may be null, with a premium flag.
 */
package com.caltavik.caltavik.model

data class UserInfo(
    val username: String?,
    val isPremium: Boolean
)
