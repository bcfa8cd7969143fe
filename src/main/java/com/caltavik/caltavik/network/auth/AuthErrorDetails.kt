/*
 * One server-reported error: the field it concerns, a message and a type.
 */
package com.caltavik.caltavik.network.auth

class AuthErrorDetails (
    val field: String,
    val message: String,
    val type: String
)
