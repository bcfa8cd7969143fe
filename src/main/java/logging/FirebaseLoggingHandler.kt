package logging

/**
 * Breadcrumbs for crash reports: messages and the durations of database and API lookups.
 */
interface FirebaseLoggingHandler {
    fun log(message: String)

    fun logMessage(message: String) = log(message)

    fun logException(throwable: Throwable)

    fun logTiming(source: String, status: String, feature: String, durationMs: Long, query: String?)

    fun logPerformance(source: String, status: String, feature: String, durationMs: Long, query: String?) =
        logTiming(source, status, feature, durationMs, query)
}
