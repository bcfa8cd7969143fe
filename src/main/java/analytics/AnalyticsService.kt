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

    fun getCount(propName: String): Int = getIntProperty(propName)

    /** Seconds since the timed event of that name was started, 0 when none was. */
    fun getElapsedTime(eventName: String): Double

    fun identify(id: String)

    fun alias(id: String)

    /** Forgets the user: a new anonymous id and no super properties. */
    fun reset()

    fun flush()
}
