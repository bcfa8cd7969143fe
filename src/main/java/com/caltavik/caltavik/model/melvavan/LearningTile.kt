/*
 * Describes one learning card: its content type, display styling, optional progress and optional
 * destination link.
 */
package com.caltavik.caltavik.model.melvavan

data class LearningTile(
    val contentType: TileContentType,
    val category: String,
    val title: String,
    val description: String?,
    val destination: Destination?,
    val svgBackgroundColor: Int?,
    val iconFilename: String?,
    val progress: Progress?,
    val isDefault: Boolean
)
