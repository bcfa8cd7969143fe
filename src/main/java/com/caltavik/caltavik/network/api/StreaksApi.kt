/*
 * Declares suspending Retrofit calls that read streak info and post a streak repair.
 */
package com.caltavik.caltavik.network.api

import com.caltavik.caltavik.network.dto.streaks.RepairStreakBody
import com.caltavik.caltavik.network.dto.streaks.StreaksWrapperDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StreaksApi {
    @GET("/streaks")
    suspend fun getStreaksInfo(): StreaksWrapperDto

    /**
     * Repair posts a body and returns the same wrapper type as the read call.
     */
    @POST("/streaks/repair")
    suspend fun repairStreak(
        @Body repairStreakBody: RepairStreakBody
    ): StreaksWrapperDto
}
