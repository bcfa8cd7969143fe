package com.caltavik.caltavik.model

/**
 * Renaming a constant changes its name(), which breaks valueOf lookups on stored strings.
 */
enum class SylaVikType {
    Microsoft,
    Promt,
    Sdl
}
