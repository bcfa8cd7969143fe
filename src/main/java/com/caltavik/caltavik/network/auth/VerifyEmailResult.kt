/*
 * Pairs a checked email string with its availability flag, both read-only.
 */
package com.caltavik.caltavik.network.auth

class VerifyEmailResult(
    val email: String,
    val available: Boolean,
)
