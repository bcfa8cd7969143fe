/*
 * Prepares an ad request builder from a Nimbus response: caches the response, passes its request
 * id to the custom event, then adds its targeting pairs and returns the same builder.
 */
package app.ads

import android.os.Bundle
import admanager.AdTargeting
import app.nimbus.NimbusResponse
import com.adsbynimbus.google.DynamicPriceRenderer
import com.adsbynimbus.google.NimbusCustomEvent

fun AdTargeting.Builder.bindAd(ad: NimbusResponse, mapping: WordTranslationRow = NimbusAdParams.mappingFor(ad)): AdTargeting.Builder {
    DynamicPriceRenderer.getAdCache().put(ad.cacheKey(), ad)
    addCustomEventExtrasBundle(NimbusCustomEvent::class.java, Bundle().apply {
        putString("na_id", ad.request.id)
    })
    // Adds every pair from buildRequestParams, bucketed with the same mapping.
    for ((k, v) in NimbusAdParams.buildRequestParams(ad, mapping)) {
        addCustomTargeting(k, v)
    }
    return this
}
