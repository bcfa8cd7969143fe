/*
 * Receives analytics messages from a WebView's JavaScript and forwards them to AnalyticsTracker.
 * Each handler parses the message as JSON and reads its event_name and properties. It keeps only
 * the property keys listed in AnalyticsTracker.PROPERTY_KEYS and tracks the event with the context
 * given at construction. The two drill handlers then invoke the optional callback, with true on
 * start and false on stop. forwardAnalyticsEvent tracks the event without touching the callback.
 */
package analytics2

import android.content.Context
import android.webkit.JavascriptInterface
import app.util.toMap
import org.json.JSONObject

class AnalyticsBridge(private val context: Context) {
    companion object

    /**
     * Set through setCallback. While it is null, drill start and stop messages are still tracked,
     * but nobody is notified.
     */
    private var callback: ((Boolean) -> Unit)? = null

    /**
     * Java callers see this setter as updateCallback.
     */
    @JvmName("updateCallback")
    fun setCallback(callback: ((Boolean) -> Unit)?) {
        this.callback = callback
    }

    /**
     * JSONObject.get throws JSONException when a key is absent, so a message without event_name or
     * properties fails before tracking and before the callback runs. A non-string name or
     * non-object properties only skips tracking, and the callback is still invoked with true.
     */
    @JavascriptInterface
    fun drillStartedMessageHandler(message: String) {
        val json = JSONObject(message)
        val eventName = json.get("event_name") as? String
        if (eventName != null) {
            val properties = json.get("properties") as? JSONObject
            if (properties != null) {
                val raw = properties.toMap()
                // Only forward the property keys that are allowed to be captured
                val filtered = LinkedHashMap<Any, Any?>()
                // The insertion order of raw is kept. For example, if PROPERTY_KEYS held only
                // "level", then {"level":2,"user":"x"} would be forwarded as {"level":2}.
                for (it in raw.entries) {
                    if (AnalyticsTracker.PROPERTY_KEYS.contains(it.key)) {
                        filtered[it.key] = it.value
                    }
                }
                val propertiesJson = JSONObject(filtered)
                AnalyticsTracker.trackEvent(context, eventName, propertiesJson)
            }
        }
        this.callback?.invoke(true)
    }

    @JavascriptInterface
    fun drillStoppedMessageHandler(message: String) {
        val json = JSONObject(message)
        val eventName = json.get("event_name") as? String
        if (eventName != null) {
            val properties = json.get("properties") as? JSONObject
            if (properties != null) {
                val raw = properties.toMap()
                val filtered = LinkedHashMap<Any, Any?>()
                for (it in raw.entries) {
                    if (AnalyticsTracker.PROPERTY_KEYS.contains(it.key)) {
                        filtered[it.key] = it.value
                    }
                }
                val propertiesJson = JSONObject(filtered)
                AnalyticsTracker.trackEvent(context, eventName, propertiesJson)
            }
        }
        this.callback?.invoke(false)
    }

    @JavascriptInterface
    fun forwardAnalyticsEvent(message: String) {
        val json = JSONObject(message)
        val eventName = json.get("event_name") as? String
        if (eventName != null) {
            val properties = json.get("properties") as? JSONObject
            if (properties != null) {
                val raw = properties.toMap()
                val filtered = LinkedHashMap<Any, Any?>()
                for (it in raw.entries) {
                    if (AnalyticsTracker.PROPERTY_KEYS.contains(it.key)) {
                        filtered[it.key] = it.value
                    }
                }
                val propertiesJson = JSONObject(filtered)
                AnalyticsTracker.trackEvent(context, eventName, propertiesJson)
            }
        }
    }
}
