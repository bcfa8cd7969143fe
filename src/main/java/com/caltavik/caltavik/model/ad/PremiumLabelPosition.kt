/*
 * Where a premium label sits; parcels store the constant's name.
 */
package com.caltavik.caltavik.model.ad

enum class PremiumLabelPosition {
    Top, Bottom;
}
