package com.caltavik.caltavik.network.di

import analytics2.AppUrls
import analytics2.Environment2
import retrofit2.Retrofit

/**
 * Copies everything but the base URL; the receiver stays unchanged. Retrofit takes a base URL
 * only with its closing "/", so one is added where it is missing (the guide URL has none).
 * With the "custom" API host (developer menu), the hosts written into the network modules
 * (examples, suggestions, spelling, translation) give way to the custom playground endpoint, the
 * setting for services outside the web URLs; the web URLs already follow the setting.
 */
fun Retrofit.withBaseUrl(newUrl: String): Retrofit {
    val custom = Environment2.getApiHost() == "custom" && !newUrl.startsWith(AppUrls.getWebUrl())
    val url = if (custom) AppUrls.getPlaygroundUrl() else newUrl
    return this.newBuilder().baseUrl(url.removeSuffix("/") + "/").build()
}
