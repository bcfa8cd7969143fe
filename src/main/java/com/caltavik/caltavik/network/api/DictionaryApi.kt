/*
 * Declares two suspending Retrofit calls on the dictionary endpoints: one fetches search results
 * for a query, the other detects the query's language.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.pronunciation.DetectLanguageDataResponse
import com.caltavik.caltavik.network.dto.pronunciation.SearchResultDto

import retrofit2.http.GET
import retrofit2.http.Query

interface DictionaryApi {
    /**
     * Both skip flags default to false, so a caller passing only the query still sends both flags
     * as false.
     */
    @GET("/dictionary/search")
    suspend fun getSearchResult(
        @Query("q") query: String,
        @Query("skipOverrides") skipOverrides: Boolean = false,
        @Query("skipOldInflections") skipOldInflections: Boolean = false,
    ): SearchResultDto

    @GET("/dictionary/detect-language")
    suspend fun detectQueryLanguage(
        @Query("q") query: String
    ): DetectLanguageDataResponse
}
