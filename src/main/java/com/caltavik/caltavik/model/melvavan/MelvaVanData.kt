/*
 * Groups learning tiles into continue-learning and top-pick lists.
 */
package com.caltavik.caltavik.model.melvavan

data class MelvaVanData(
    val continueLearning: List<LearningTile>,
    val topPicks: List<LearningTile>
)
