/*
 * Holds network timeout values as Long constants, with units given by each name.
 */
package com.caltavik.caltavik.network

object Constants {
    object Connectivity {
        const val CONNECT_TIMEOUT_MIN = 1L
        const val READ_TIMEOUT_S = 30L
        const val WRITE_TIMEOUT_S = 30L
    }
}
