package com.caltavik.caltavik.feature.browser

import com.caltavik.caltavik.feature.auth.HiltAuthActivity

/**
 * Stands where Hilt's generated base class would be: the DI component (AppComponent.injectBrowser)
 * sets the @Inject fields, as for the sign-in screens; no Hilt code generation runs in this build.
 */
abstract class BaseActivity : HiltAuthActivity() {
    override fun inject(component: Any) = (component as Injector).injectBrowser(this as BrowserActivity)

    /** Implemented by the activity component. */
    interface Injector {
        fun injectBrowser(activity: BrowserActivity)
    }
}
