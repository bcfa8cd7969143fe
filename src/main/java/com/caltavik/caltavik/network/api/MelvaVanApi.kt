package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.melvavan.MelvaVanResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Representation of the learning feed api used to interact with the website endpoints through OkHttp.
 */
interface MelvaVanApi {
    /**
     * All three values are required query parameters.
     */
    @GET(LEARNING_FEED_URL)
    suspend fun getMelvaVan(
        @Query("learningLang") learningLanguage: String,
        @Query("mixpanelId") mixpanelId: String,
        @Query("date") date: String
    ): MelvaVanResponse


    companion object {
        /**
         * No leading slash, so this path resolves relative to the base URL's path.
         */
        const val LEARNING_FEED_URL = "learning-feed"
    }
}
