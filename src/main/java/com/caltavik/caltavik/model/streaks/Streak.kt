/*
 * Holds one streak: its end date as text and its length.
 */
package com.caltavik.caltavik.model.streaks

data class Streak(
    val endDate: String,
    val streakLength: Int,
)
