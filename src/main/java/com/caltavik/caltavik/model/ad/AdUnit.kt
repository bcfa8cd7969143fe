/*
 * Fixed set of four ad slots, each carrying its ad unit path string in adId.
 */
package com.caltavik.caltavik.model.ad

enum class AdUnit(val adId: String) {
    Adhesion(adId = "/YOUR_NETWORK_CODE/ANDROID_ADHESION"),
    Header(adId = "/YOUR_NETWORK_CODE/ANDROID_HEADER"),
    Middle(adId = "/YOUR_NETWORK_CODE/ANDROID_MIDDLE"),
    Middle2(adId = "/YOUR_NETWORK_CODE/ANDROID_MIDDLE2")
}
