/*
 * Declares three suspending Retrofit calls to machine-translation endpoints, each taking a source
 * language and a phrase and returning the same result type.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.translate.SDTranslatorResult

import retrofit2.http.GET
import retrofit2.http.Query

interface TranslationApi {
    /**
     * Only this call's result is nullable; the other two return a non-null result.
     */
    @GET("/machine-translation/sdl")
    suspend fun getSDLTranslation(
        @Query("langFrom") from: String,
        @Query("query") phrase: String,
    ): SDTranslatorResult?

    @GET("/machine-translation/promt")
    suspend fun getPromtTranslation(
        @Query("langFrom") from: String,
        @Query("query") phrase: String,
    ): SDTranslatorResult

    @GET("/machine-translation/microsoft")
    suspend fun getMSTranslation(
        @Query("langFrom") from: String,
        @Query("query") phrase: String,
    ): SDTranslatorResult
}
