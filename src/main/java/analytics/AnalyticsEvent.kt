package analytics

open class AnalyticsEvent(val params: MutableMap<String, Any>) {
    /**
     * A null value also leaves any earlier entry under key unchanged.
     */
    fun putParam(key: String, value: Any?) =
        value?.let { params[key] = it } // Put only if value is not null
}
