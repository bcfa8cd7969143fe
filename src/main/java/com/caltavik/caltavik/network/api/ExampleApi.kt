package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.ExamplesWrapperDto

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * This class calls the remote Example endpoint which
 * returns a (simplified) list of example sentences for the queried word
 */
interface ExampleApi {
    /**
     * lang and numExplorationSentences go into the query string as given, with no local checks.
     */
    @GET("/explore")
    suspend fun getExamples(
        @Query("q") query: String,
        @Query("lang") language: String,
        @Query("numExplorationSentences") numExplorationSentences: Int
    ): ExamplesWrapperDto?
}
