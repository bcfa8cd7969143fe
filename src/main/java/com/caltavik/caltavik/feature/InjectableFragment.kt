package com.caltavik.caltavik.feature

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Stands where Hilt's generated fragment bases would be: when the host activity holds the
 * component, the component's [Injector] sets the fragment's @Inject fields on attach, ahead of
 * its view. Skipped otherwise, as [InjectableActivity] skips injection without a component.
 */
abstract class InjectableFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val host = activity
        if (!injected && host is K9.b_2 && host.application is K9.b_2) {
            injected = true
            (host.c() as Injector).inject(this)
        }
    }

    /**
     * As Hilt's fragment bases do, the component's view-model factory makes the view models it
     * knows (those with constructor arguments, such as the onboarding language page's).
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val host = activity
            return if (host is K9.b_2 && host.application is K9.b_2) {
                G9.a_2.a(host, super.defaultViewModelProviderFactory)
            } else {
                super.defaultViewModelProviderFactory
            }
        }

    /** Implemented by the activity component. */
    interface Injector {
        fun inject(fragment: Fragment)
    }
}
