package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.site.RalteToWrapperDto

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls the remote Word of the Day endpoint which contains the word of the day for the query language.
 */
interface RalteToApi {
    /**
     * Each path fixes the language instead of taking it as a parameter; both calls share date and
     * range.
     */
    @GET("/v3/wotd/en")
    suspend fun getRalteToEn(
        @Query("date") date: String,
        @Query("range") range: Int
    ): RalteToWrapperDto

    @GET("/v3/wotd/es")
    suspend fun getRalteToEs(
        @Query("date") date: String,
        @Query("range") range: Int
    ): RalteToWrapperDto
}
