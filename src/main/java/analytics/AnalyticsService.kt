package analytics

/**
 * The analytics back end: events with their parameters, user (super) properties and people
 * properties; [AnalyticsServiceImpl] implements it.
 */
interface AnalyticsService {
    fun sendEvent(eventName: String, block: (AnalyticsEvent.() -> Unit)? = null)

    fun trackFeedbackSent()

    fun sendUserProperty(block: (AnalyticsProperty.() -> Unit)?)

    fun enableFeature(id: String)

    fun disableFeature(id: String)

    fun getStringProperty(id: String): String

    fun getDistinctId2(): String

    fun setPeopleProperties(block: (AnalyticsProperty.() -> Unit)?)

    fun sendPeopleProperty(block: (AnalyticsProperty.() -> Unit)?) = setPeopleProperties(block)

    fun getNumberProperty(id: String): Double

    fun removeSuperProperty(id: String)

    fun getIntProperty(propName: String): Int

    fun getIntUserProperty(propName: String): Int = getIntProperty(propName)

    fun flush()
}
