package app.devmenu

import analytics.ConsentAnalytics
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.InjectableFragment
import javax.inject.Inject

/** The developer menu, shown past its password by the developerMenu route (ProfileRouteSingletons). */
class DeveloperMenuFragment : InjectableFragment(R.layout.fragment_developer_menu) {

    @Inject
    lateinit var consentAnalytics: ConsentAnalytics
}
