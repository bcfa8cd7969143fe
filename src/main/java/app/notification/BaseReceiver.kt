package app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.caltavik.caltavik.notification.BootReceiver
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Injects [BootReceiver]'s members from the application's component on its first broadcast.
 * Skipped when the application holds no component, as [com.caltavik.caltavik.feature.InjectableActivity] does.
 */
abstract class BaseReceiver : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext
        if (!injected && application is GeneratedComponentManager<*>) {
            injected = true
            (application.generatedComponent() as Injector).injectBootReceiver(this as BootReceiver)
        }
    }

    /** Implemented by the application's component. */
    interface Injector {
        fun injectBootReceiver(receiver: BootReceiver)
    }
}
