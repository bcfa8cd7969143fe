// Stand-in for MobileFuse's ad SDK (not served by the registry): an ad whose sound can be muted.
package com.mobilefuse.sdk.internal.mute

interface MutableAd {
    fun isMuted(): Boolean

    fun setMuted(muted: Boolean)
}
