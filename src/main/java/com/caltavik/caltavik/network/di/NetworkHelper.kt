package com.caltavik.caltavik.network.di

import retrofit2.Retrofit

/**
 * Copies everything but the base URL; the receiver stays unchanged.
 */
fun Retrofit.withBaseUrl(newUrl: String): Retrofit {
    return this.newBuilder().baseUrl(newUrl).build()
}
