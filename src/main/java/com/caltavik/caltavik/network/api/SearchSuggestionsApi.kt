/*
 * Fetches suggestions for a query; the path has no leading slash, so Retrofit resolves it against
 * the base URL's path.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.searchsuggestions.SearchSuggestionsResultDto

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchSuggestionsApi {
    @GET("dictionary/translate_es_suggest")
    suspend fun getSuggestions(
        @Query("q") query: String,
    ): SearchSuggestionsResultDto
}
