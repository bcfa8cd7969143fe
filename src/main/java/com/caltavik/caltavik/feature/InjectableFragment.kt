package com.caltavik.caltavik.feature

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Stands where Hilt's generated fragment bases would be: when the host activity holds the
 * component, the component's [Injector] sets the fragment's @Inject fields on attach, ahead of
 * its view. Skipped otherwise, as [InjectableActivity] skips injection without a component.
 */
abstract class InjectableFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) injected = injectFromHost()
    }

    /**
     * As Hilt's fragment bases do, the component's view-model factory makes the view models it
     * knows (those with constructor arguments, such as the onboarding language page's).
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = componentViewModelFactory(super.defaultViewModelProviderFactory)

    /** Implemented by the activity component. */
    interface Injector {
        fun inject(fragment: Fragment)
    }
}

/** [InjectableFragment] for a bottom sheet. */
abstract class InjectableBottomSheet : BottomSheetDialogFragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) injected = injectFromHost()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = componentViewModelFactory(super.defaultViewModelProviderFactory)
}

/** Lets the host activity's component set the fragment's fields; false when the host holds none. */
private fun Fragment.injectFromHost(): Boolean {
    val host = activity
    if (host !is GeneratedComponentManager<*> || host.application !is GeneratedComponentManager<*>) return false
    (host.generatedComponent() as InjectableFragment.Injector).inject(this)
    return true
}

private fun Fragment.componentViewModelFactory(default: ViewModelProvider.Factory): ViewModelProvider.Factory {
    val host = activity
    return if (host is GeneratedComponentManager<*> && host.application is GeneratedComponentManager<*>) DefaultViewModelFactories.getActivityFactory(host, default) else default
}
