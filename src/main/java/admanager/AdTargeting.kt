package admanager

import android.os.Bundle
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEvent

/** An Ad Manager ad request with its custom targeting, built on the Google ads SDK's request. */
class AdTargeting private constructor(val request: PublisherAdRequest) {
    class Builder {
        private val builder = PublisherAdRequest.Builder()

        fun addCustomTargeting(key: String, value: String) = apply { builder.addCustomTargeting(key, value) }

        fun addCustomTargeting(key: String, values: List<String>) = apply { builder.addCustomTargeting(key, values) }

        fun addCustomEventExtrasBundle(adapter: Class<out CustomEvent>, extras: Bundle) =
            apply { builder.addCustomEventExtrasBundle(adapter, extras) }

        fun build() = AdTargeting(builder.build())
    }
}
