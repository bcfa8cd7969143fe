/*
 * Immutable value describing one ad slot: its AdSize, pixel height and width, an Amazon id, and
 * Nimbus placement settings.
 */
package com.caltavik.caltavik.model.ad

import adformat.AdPlacement
import com.google.android.gms.ads.AdSize

data class AdInfo(
        val id: String,
        val size: AdSize,
        val amazonId: String,
        val height: Int,
        val width: Int,
        val nimbusPosition: String,
        val nimbusFormat: AdPlacement,
        val nimbusScreenPosition: Byte
)
