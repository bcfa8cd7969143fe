package com.caltavik.caltavik.model

/**
 * Renaming a constant changes its name(), which breaks valueOf lookups on stored strings.
 * The code is the lowercase ISO 639-1 code that the API and analytics use.
 */
enum class LANG(val code: String) {
    EN("en"),
    ES("es");

    val codeString: String get() = code

    fun languageCode(): String = code
}
