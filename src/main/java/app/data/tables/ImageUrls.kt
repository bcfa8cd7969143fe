/*
 * Prefixes the receiver path with a fixed CDN host and swaps every ".pdf" for ".png".
 */
package app.data.tables

fun String.toImageUrl(): String =
    "https://cdn.example$this".replace(".pdf", ".png")
