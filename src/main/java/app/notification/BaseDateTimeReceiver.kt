package app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.caltavik.caltavik.notification.DateTimeChangedReceiver
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Injects [DateTimeChangedReceiver]'s members from the application's component on its first broadcast.
 * Skipped when the application holds no component, as [com.caltavik.caltavik.feature.InjectableActivity] does.
 */
abstract class BaseDateTimeReceiver : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext
        if (!injected && application is GeneratedComponentManager<*>) {
            injected = true
            (application.generatedComponent() as Injector).injectDateTimeChangedReceiver(this as DateTimeChangedReceiver)
        }
    }

    /** Implemented by the application's component. */
    interface Injector {
        fun injectDateTimeChangedReceiver(receiver: DateTimeChangedReceiver)
    }
}
