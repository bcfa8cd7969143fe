/*
 * Declares one suspending Retrofit call that fetches phrases for a query and source, with a
 * nullable return type.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.phrases.PhraseResultWrapperDto

import retrofit2.http.GET
import retrofit2.http.Query

interface PhrasesApi {
    @GET("/v3/phrase")
    suspend fun getPhrases(
        @Query("q") query: String,
        @Query("source") source: String,
    ): PhraseResultWrapperDto?
}
