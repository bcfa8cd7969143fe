/*
 * User record mapped from JSON, in which username, id, isPremium and email are required and
 * non-null. Every other property, including all the subscription details and loggedInTestGroup,
 * may be absent or null and then stays null. The class is a plain class, not a data class, so it
 * gets no generated equals, copy or field-based toString. Three subscription fields use
 * java.util.Date, so decoding them depends on a Date adapter being available.
 */
package com.caltavik.caltavik.network.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class UserDto(
    @Json(name = "username")
    val username: String,
    @Json(name = "id")
    val id: Int,
    @Json(name = "isPremium")
    val isPremium: Boolean,
    @Json(name = "email")
    val email: String,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "subscriptionAutoRenew")
    val subscriptionAutoRenew: Boolean?,
    @Json(name = "subscriptionExpiresDate")
    val subscriptionExpiresDate: Date?,
    @Json(name = "subscriptionFreeTrialUsed")
    val subscriptionFreeTrialUsed: Boolean?,
    @Json(name = "subscriptionPlanId")
    val subscriptionPlanId: String?,
    @Json(name = "subscriptionPlatform")
    val subscriptionPlatform: String?,
    @Json(name = "subscriptionStatus")
    val subscriptionStatus: String?,
    @Json(name = "subscriptionTermStart")
    val subscriptionTermStart: Date?,
    @Json(name = "subscriptionOriginalStart")
    val subscriptionOriginalStart: Date?,
    @Json(name = "subscriptionRenewalCount")
    val subscriptionRenewalCount: Int?,
    @Json(name = "loggedInTestGroup")
    val loggedInTestGroup: Int?
)
