/*
 * Drives a web-based account management screen on top of BaseWebViewModel, which is configured
 * with the account destination handler, the connectivity controller, the settings URL as the
 * default page and the app version name. It adds a way to re-fetch the user and to raise a refresh
 * error on the home actions controller when that fetch fails.
 */
package com.caltavik.caltavik.feature.settings.manageaccount

import analytics2.AppUrls
import androidx.lifecycle.viewModelScope
import app.sync.UserRefresher
import buildconfig.BuildConfigAccessor
import connectivity.InternetConnectionDetectionController
import kotlinx.coroutines.launch
import raldanix.BaseWebViewModel
import melvavan.style.HomeActionsController
import navigation.ManageAccountDestinationHandler

class ManageAccountViewModel(
    manageAccountDestinationHandler: ManageAccountDestinationHandler,
    internetConnectionDetectionController: InternetConnectionDetectionController,
    private val refreshUser: UserRefresher,
    private val homeActionsController: HomeActionsController,
    buildConfigAccessor: BuildConfigAccessor,
) : BaseWebViewModel(
    webViewNavDestinationHandler = manageAccountDestinationHandler,
    internetConnectionDetectionController = internetConnectionDetectionController,
    defaultUrl = AppUrls.settingsUrl,
    appVersionName = buildConfigAccessor.getVersionName(),
) {

    /**
     * Returns at once, and the fetch runs in a coroutine tied to viewModelScope. A successful
     * fetch leaves the error flag untouched, so this method never clears it.
     */
    fun refreshAccount() {
        viewModelScope.launch {
            val userRefreshed = refreshUser.fetchUser()

            if (!userRefreshed) {
                homeActionsController.setRefreshError(true)
            }
        }
    }
}
