package app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.caltavik.caltavik.notification.NotificationReceiver
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Injects [NotificationReceiver]'s members from the application's component on its first broadcast.
 * Skipped when the application holds no component, as [com.caltavik.caltavik.feature.InjectableActivity] does.
 */
abstract class BaseNotificationReceiver : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext
        if (!injected && application is GeneratedComponentManager<*>) {
            injected = true
            (application.generatedComponent() as Injector).injectNotificationReceiver(this as NotificationReceiver)
        }
    }

    /** Implemented by the application's component. */
    interface Injector {
        fun injectNotificationReceiver(receiver: NotificationReceiver)
    }
}
