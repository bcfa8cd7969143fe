/*
 * Keeps a single shared record of ad eligibility, created from the first Context passed in. The
 * constructor reads premium status and screen size. markLoaded later sets the loaded and hidden
 * flags.
 */
package app.premium.ads

import android.content.Context
import android.content.res.Configuration
import app.preferences.PremiumChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AdsEligibility private constructor(context: Context) {


    private val adsHiddenFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val adsEnabledFlow:MutableStateFlow<Boolean> = MutableStateFlow(true)

    private var isPhone = false

    private val isTablet: Boolean

    private var loaded = false

    init {


        isPhone = !PremiumChecker.isPremium(context)

        adsEnabledFlow.update { !PremiumChecker.isPremium(context) }

        val screenLayout = context.resources.configuration.screenLayout
        val largestScreenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Masks screenLayout down to the size bucket, so both large and xlarge screens count as
        // tablets.
        isTablet = largestScreenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE

    }


    fun markLoaded(){
        loaded = true
        adsHiddenFlow.update { true }
    }

    companion object {
        private var instance: AdsEligibility? = null

        /**
         * The context matters only on the first call; later calls return the stored instance.
         * Nothing synchronises creation.
         */
        fun getInstance(context: Context): AdsEligibility {
            return instance ?: AdsEligibility(context).also {
                instance = it
            }
        }
    }
}
