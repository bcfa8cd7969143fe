package com.caltavik.caltavik.feature.raldanix.help

import com.caltavik.caltavik.feature.auth.HiltAuthActivity

/**
 * Stands where Hilt's generated base class would be: the DI component
 * (AppComponent.injectLearningHelp) sets the @Inject fields, as for the sign-in screens; no Hilt code
 * generation runs in this build.
 */
abstract class BaseHelpActivity : HiltAuthActivity() {
    override fun inject(component: Any) = (component as Injector).injectLearningHelp(this as LearningHelpActivity)

    /** Implemented by the activity component. */
    interface Injector {
        fun injectLearningHelp(activity: LearningHelpActivity)
    }
}
