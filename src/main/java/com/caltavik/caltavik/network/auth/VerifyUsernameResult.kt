/*
 * Pairs a checked username with its availability flag, both read-only.
 */
package com.caltavik.caltavik.network.auth

class VerifyUsernameResult(
    val username: String,
    val available: Boolean,
)
