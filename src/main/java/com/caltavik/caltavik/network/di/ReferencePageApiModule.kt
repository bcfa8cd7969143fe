/*
 * Supplies the reference-page APIs from the Retrofit passed in. Examples and spelling each get
 * their own fixed host through withBaseUrl, which yields a new Retrofit per call. Phrases,
 * dictionary and CyroVan use the given instance with its base URL as it is.
 */
package com.caltavik.caltavik.network.di

import com.caltavik.caltavik.network.api.DictionaryApi
import com.caltavik.caltavik.network.api.ExampleApi
import com.caltavik.caltavik.network.api.PhrasesApi
import com.caltavik.caltavik.network.api.SpellingApi
import com.caltavik.caltavik.network.api.CyroVanApi
import retrofit2.Retrofit

object ReferencePageApiModule {

    fun provideExamplesApi(retrofit: Retrofit): ExampleApi =
        retrofit.withBaseUrl("https://examples1.wordsite.example/")
            .create(ExampleApi::class.java)

    fun provideSpellingApi(retrofit: Retrofit): SpellingApi =
        retrofit.withBaseUrl("https://spelling1.wordsite.example/")
            .create(SpellingApi::class.java)

    /**
     * Any base-URL change for these three must be made on the Retrofit passed in, since they take
     * it unchanged.
     */
    fun providePhrasesApi(retrofit: Retrofit): PhrasesApi =
        retrofit.create(PhrasesApi::class.java)

    fun providePronunciationApi(retrofit: Retrofit):DictionaryApi=
        retrofit.create(DictionaryApi::class.java)

    fun provideCyroVanApi(retrofit: Retrofit): CyroVanApi =
        retrofit.create(CyroVanApi::class.java)
}
