// Stand-in for the analytics SDK client (Mixpanel, not served by the registry) under its minified
// name y5.g_2, with the members that analytics/AnalyticsServiceImpl calls. It keeps the events,
// super properties and people properties in memory and sends nothing: flush() only empties the
// queue of tracked events.
package y5

import android.content.Context
import org.json.JSONObject
import java.util.UUID

class g_2 private constructor(val token: String, private val optOutTrackingDefault: Boolean) {
    /** Tracked events not yet flushed: name and properties (super properties merged in). */
    val pendingEvents = mutableListOf<Pair<String, JSONObject>>()
    private val superProperties = JSONObject()
    private val people = People()
    private var distinctId = UUID.randomUUID().toString()
    private val aliases = mutableMapOf<String, String>()

    /** track with properties */
    fun J(eventName: String, properties: JSONObject?) {
        if (optOutTrackingDefault) return
        val merged = JSONObject(superProperties.toString())
        properties?.keys()?.forEach { merged.put(it, properties.get(it)) }
        pendingEvents.add(eventName to merged)
    }

    /** track without properties */
    fun I(eventName: String) = J(eventName, null)

    /** registerSuperProperties */
    fun D(properties: JSONObject) {
        properties.keys().forEach { superProperties.put(it, properties.get(it)) }
    }

    /** unregisterSuperProperty */
    fun H(name: String) {
        superProperties.remove(name)
    }

    /** getSuperProperties */
    fun r(): JSONObject = superProperties

    /** A feature switch, kept as a boolean super property. */
    fun v(name: String, enabled: Boolean) {
        superProperties.put(name, enabled)
    }

    /** A numeric super property, 0 when absent. */
    fun i(name: String): Double = superProperties.optDouble(name, 0.0)

    /** getDistinctId */
    fun m(): String = distinctId

    fun identify(id: String) {
        distinctId = id
    }

    fun alias(alias: String, original: String) {
        aliases[alias] = original
    }

    fun reset() {
        distinctId = UUID.randomUUID().toString()
        superProperties.keys().asSequence().toList().forEach { superProperties.remove(it) }
    }

    /** No event is timed through this client, so no time has elapsed for any. */
    fun eventElapsedTime(eventName: String): Double = 0.0

    /** getPeople */
    fun p(): People = people

    /** flush: nothing is sent, the queue is emptied. */
    fun j() {
        pendingEvents.clear()
    }

    class People {
        val properties = JSONObject()

        /** set */
        fun d(values: JSONObject) {
            values.keys().forEach { properties.put(it, values.get(it)) }
        }
    }

    companion object {
        private val instances = mutableMapOf<String, g_2>()

        /** getInstance: one client per token. */
        fun n(context: Context, token: String, optOutTrackingDefault: Boolean): g_2 =
            synchronized(instances) { instances.getOrPut(token) { g_2(token, optOutTrackingDefault) } }
    }
}
