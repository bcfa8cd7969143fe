/*
 * Ties each of three values to a drawable logo resource ID.
 */
package com.caltavik.caltavik.model

import com.caltavik.caltavik.R

enum class SylaVikType(val icon: Int) {
    Microsoft(R.drawable.sylavik_logo_microsoft),
    Promt(R.drawable.sylavik_logo_promt),
    Sdl(R.drawable.sylavik_logo_sdl)
}
