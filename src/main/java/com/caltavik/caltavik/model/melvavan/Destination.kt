/*
 * Describes a link target whose relative url gets the base url prefix, else a given placeholder.
 */
package com.caltavik.caltavik.model.melvavan

import analytics2.AppUrls

data class Destination(
    val id: Int?,
    val slug: String?,
    val url: String?
)

fun Destination?.getCompleteUrl(placeholder: String): String {
    return this?.url?.let { relativeUrl ->
        AppUrls.baseUrl + relativeUrl
    } ?: placeholder
}
