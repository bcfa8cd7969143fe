// Stand-in for the analytics SDK client (Mixpanel, not served by the registry) under the readable
// name that analytics2/AnalyticsTracker calls. It hands every call on to the minified stand-in
// y5.g_2, so both names share one client per token, which keeps everything in memory and sends
// nothing.
package tracking

import android.content.Context
import org.json.JSONObject
import y5.g_2

class TrackingClient private constructor(private val client: g_2) {
    fun track(eventName: String, properties: JSONObject?) = client.J(eventName, properties)

    fun registerProperties(properties: JSONObject) = client.D(properties)

    fun unregisterProperty(name: String) = client.H(name)

    fun getDistinctId(): String = client.m()

    /** The flag (whether to mark the people profile too) changes nothing in memory. */
    fun identify(id: String, usePeople: Boolean) = client.identify(id)

    fun flush() = client.j()

    fun getPeople(): People = People(client.p())

    class People(private val people: g_2.People) {
        /** A null value removes the property, as JSONObject.put does. */
        fun set(name: String, value: Any?) = people.d(JSONObject().put(name, value))
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, token: String, optOutTrackingDefault: Boolean) =
            TrackingClient(g_2.n(context, token, optOutTrackingDefault))
    }
}
