/*
 * Holds an account's name, identifier, token and premium flag plus subscription details; every
 * field has a default, so a User can be built with no arguments.
 */
package com.caltavik.caltavik.model

import java.util.Date

class User(
    val username: String = "",
    val identifier: String = "",
    val token: String = "",
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val isPremium: Boolean = false,
    val subscriptionAutoRenew: Boolean? = false,
    val subscriptionExpiresDate: Date? = null,
    val subscriptionFreeTrialUsed: Boolean? = false,
    val subscriptionPlanId: String? = "",
    val subscriptionPlatform: String? = "",
    val subscriptionStatus: String? = "",
    val subscriptionTermStart: Date? = null,
    val subscriptionOriginalStart: Date? = null,
    val subscriptionRenewalCount: Int? = null,
    val loggedInTestGroup: Int = 0) {

}
