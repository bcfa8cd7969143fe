package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.auth.UserWrapperDto

import retrofit2.http.GET

/**
 * Representation of the website authentication api used to interact with the website endpoints through OkHttp.
 */
interface AuthenticationApi {
    /**
     * A leading slash makes the path absolute, so it ignores any path on the base URL.
     */
    @GET(GET_AUTHENTICATED_USER_PATH)
    suspend fun getUser(): UserWrapperDto?

    companion object {
        const val GET_AUTHENTICATED_USER_PATH = "/session/authenticated-user"
    }
}
