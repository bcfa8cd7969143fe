/*
 * Implements AnalyticsService by forwarding calls to a client object built from the context and a
 * string resource. Event, user-property and people-property calls each run the caller's block on a
 * fresh map, copy its entries into a JSONObject and pass that to the client. If building the
 * JSONObject throws a JSONException, the error is logged and nothing is sent. Getters read values
 * back from the client and fall back to an empty string or 0 when a value is absent or of the
 * wrong type.
 */
package analytics

import android.content.Context
import app.data.tables.Logger
import com.caltavik.caltavik.R
import org.json.JSONException
import org.json.JSONObject
import y5.g_2

class AnalyticsServiceImpl(private val context: Context) : AnalyticsService {

    /**
     * Must be declared before the client field, whose initializer reads it through
     * getResourceString; in the reverse order the lazy holder would still be null during
     * construction.
     */
    private val sourceNameLazy = lazy { context.getString(R.string.project_token) }
    private val mixpanel: g_2 = g_2.n(
        context,
        getResourceString(),
        false
    )

    override fun sendEvent(eventName: String, block: (AnalyticsEvent.() -> Unit)?) {
        // A null block yields an event with no params, which is still sent under its name.
        val event =  AnalyticsEvent(mutableMapOf<String, Any>()).apply { block?.invoke(this) }

        val prefs = JSONObject()
        try {
            // putParam never stores nulls, but JSONObject.put still throws for non-finite numbers
            // such as Double.NaN, which drops the whole event.
            for ((key, value) in event.params) prefs.put(key, value)
            mixpanel.J(eventName, prefs)

        } catch (e: JSONException) {
            Logger.log(this.javaClass.simpleName,null, e.message.toString())
        }
    }

    override fun trackFeedbackSent() {
        mixpanel.I("Sent Feedback")
    }

    override fun sendUserProperty(block: (AnalyticsProperty.() -> Unit)?) {
        val superProperties =  AnalyticsProperty(mutableMapOf<String, Any>()).apply { block?.invoke(this) }

        val prefs = JSONObject()
        try {
            for ((key, value) in superProperties.params) prefs.put(key, value)
            mixpanel.D(prefs)
        } catch (e: JSONException) {
            Logger.log(this.javaClass.simpleName,null, e.message.toString())
        }
    }

    override fun enableFeature(id: String) {
        mixpanel.v(id, true)

    }

    override fun disableFeature(id: String) {
        mixpanel.v(id, false)
    }

    override fun getStringProperty(id: String): String {
        try {
            val value = mixpanel.r().get(id)
            // Any non-String value, for example a stored number 5, returns an empty string rather
            // than its text.
            if (value is String) {
                return value
            }
        } catch (_: JSONException) {

        }
        return ""
    }

    override fun getDistinctId2(): String {
        return mixpanel.m()
    }
    override fun setPeopleProperties(block: (AnalyticsProperty.() -> Unit)?) {
        val prefs =  AnalyticsProperty(mutableMapOf<String, Any>()).apply { block?.invoke(this) }

        val props = JSONObject()
        try {
            for ((key, value) in prefs.params) props.put(key, value)
            mixpanel.p().d(props)

        } catch (e: JSONException) {
            Logger.log(this.javaClass.simpleName,null, e.message.toString())
        }
    }

    override fun getNumberProperty(id: String): Double = mixpanel.i(id)

    override fun removeSuperProperty(id: String) {
        mixpanel.H(id)
    }
    override fun getIntProperty(propName: String): Int {
        var value = 0
        try {
            val props = mixpanel.r()

            // isNull is true for both a missing key and a JSON null, so either case leaves the
            // result at 0.
            if (!props.isNull(propName)) {
                // getInt coerces numeric strings, so "5" gives 5, but "abc" throws; that is logged
                // and 0 is returned.
                value = props.getInt(propName)
            }
        }
        catch (e: JSONException) {
            Logger.log(this.javaClass.simpleName,null, e.message.toString())
        }

        return value
    }


    override fun getElapsedTime(eventName: String): Double = mixpanel.eventElapsedTime(eventName)

    override fun identify(id: String) {
        mixpanel.identify(id)
    }

    override fun alias(id: String) {
        // The second argument is the same value that getDistinctId2 returns.
        mixpanel.alias(id, mixpanel.m())
    }

    override fun reset() {
        mixpanel.reset()
    }

    override fun flush() {
        mixpanel.j()
    }

    private fun getResourceString() = sourceNameLazy.value
}
