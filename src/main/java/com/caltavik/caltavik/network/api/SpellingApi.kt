/*
 * Fetches spelling suggestions for a query through a relative path that Retrofit resolves against
 * the base URL.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.searchsuggestions.SpellingResultWrapperDto

import retrofit2.http.GET
import retrofit2.http.Query

interface SpellingApi {
    @GET("api/v2/spelling")
    suspend fun getSuggestions(
        @Query("q") query: String,
    ): SpellingResultWrapperDto
}
