/*
 * Gives the profile screen single calls for reading user info, logging out, starting
 * authentication and reading a build flag. Each call goes straight to its injected helper.
 */
package com.caltavik.caltavik.feature.profile

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import buildconfig.BuildConfigAccessor
import app.session.UserSession
import app.sync.LogOutHandler
import com.caltavik.caltavik.model.UserInfo
import melvavan.style.HomeActionsController
import streaks2.StreakAuthPrompt

@StabilityInferred(parameters = 0)
class ProfileViewModel(
    private val userAccessor: UserSession,
    private val homeActionsController: HomeActionsController,
    private val authenticationFlowStateHandler: StreakAuthPrompt,
    private val logOutUseCase: LogOutHandler,
    private val buildConfigAccessor: BuildConfigAccessor,
) : ViewModel() {
    fun getUserInfo(): UserInfo {
        return userAccessor.getUserInfo()
    }

    fun logOut() {
        logOutUseCase.logOut()
        // This runs only after logOut returns, so if the logout throws, the refresh flag stays
        // untouched.
        homeActionsController.setShouldRefresh(true)
    }

    fun launchAuthentication(context: Context) {
        // The three booleans are passed by position, and their meaning is set by launchAuth.
        authenticationFlowStateHandler.launchAuth(false, false, true, context)
    }

    fun isBuildConfigFlagSet(): Boolean {
        return buildConfigAccessor.isFlagEnabled()
    }
}
