/*
 * Declares the user record with read-only properties for the account's identity, premium flag,
 * subscription details and test group.
 */
package com.caltavik.caltavik.network.auth

import java.util.Date

/**
 * All sixteen properties are non-null and have no defaults, so any code constructing it must
 * supply every value, dates included.
 */
class SimpleUser(
    val username: String,
    val id: Int,
    val isPremium: Boolean,
    val email: String,
    val firstName: String,
    val lastName: String,
    val subscriptionAutoRenew: Boolean,
    val subscriptionExpiresDate: Date,
    val subscriptionFreeTrialUsed: Boolean,
    val subscriptionPlanId: String,
    val subscriptionPlatform: String,
    val subscriptionStatus: String,
    val subscriptionTermStart: Date,
    val subscriptionOriginalStart: Date,
    val subscriptionRenewalCount: Int,
    val loggedInTestGroup: Int,
)
