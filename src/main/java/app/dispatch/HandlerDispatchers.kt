/*
 * Builds Handler-backed dispatchers and prefers asynchronous Handlers for the main Looper.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * This is null when building the main-thread dispatcher throws, because runCatching swallows the
 * failure.
 */
@JvmField
val mainDispatcher: HandlerDispatcher? = runCatching { AndroidHandlerDispatcher(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

/**
 * When async is requested, API 28 and later call Handler.createAsync through reflection. Older
 * versions use the constructor that takes an async flag and fall back to a plain Handler if that
 * constructor is missing.
 */
fun createHandler(looper: Looper, async: Boolean) = when {
    !async -> Handler(looper)
    Build.VERSION.SDK_INT >= 28 -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    else -> try {
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java).newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
        Handler(looper)
    }
}

/**
 * Creates [HandlerDispatcher] that is backed by the given [Handler] instance.
 */
fun from(handler: Handler, name: String? = null): HandlerDispatcher = AndroidHandlerDispatcher(handler, name)
