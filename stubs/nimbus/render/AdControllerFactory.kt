// Stand-in for the Nimbus ad SDK's controller factory type (not served by the registry), which
// ads/core/AdControllerFactoryImpl implements.
package ads.render

import ads.core.AdController
import ads.sdk.Ad
import android.content.Context

interface AdControllerFactory {
    fun createController(ad: Ad, context: Context): AdController
}
