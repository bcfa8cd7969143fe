/*
 * Builder map for user properties, keeping only non-null values.
 */
package analytics

data class AnalyticsProperty(val params: MutableMap<String, Any> ){
    fun putProperty(key: String, any: Any?) =
        any?.let{ params[key] = any}
}
