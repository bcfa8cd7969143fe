package com.caltavik.caltavik.feature.auth

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Stands where Hilt's generated bases of the sign-in screens would be: the activity component
 * (AppComponent's injectLogin/injectRegister/injectForgotPassword) sets their @Inject fields as
 * soon as a context exists, ahead of the subclass's onCreate. Skipped when the application holds
 * no component, as [com.caltavik.caltavik.feature.InjectableActivity] does.
 */
abstract class HiltAuthActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy(LazyThreadSafetyMode.NONE) { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected && application is GeneratedComponentManager<*>) {
                injected = true
                inject(generatedComponent())
            }
        }
    }

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected abstract fun inject(component: Any)
}

abstract class HiltLoginActivity : HiltAuthActivity() {
    override fun inject(component: Any) = (component as Injector).injectLogin(this as LoginActivity)

    /** Implemented by the activity component. */
    interface Injector {
        fun injectLogin(activity: LoginActivity)
    }
}

abstract class HiltRegisterActivity : HiltAuthActivity() {
    override fun inject(component: Any) = (component as Injector).injectRegister(this as RegisterActivity)

    /** Implemented by the activity component. */
    interface Injector {
        fun injectRegister(activity: RegisterActivity)
    }
}

abstract class HiltForgotPasswordActivity : HiltAuthActivity() {
    override fun inject(component: Any) =
        (component as Injector).injectForgotPassword(this as ForgotPasswordActivity)

    /** Implemented by the activity component. */
    interface Injector {
        fun injectForgotPassword(activity: ForgotPasswordActivity)
    }
}
