// Stand-in glue for the analytics SDK client (Mixpanel, not served by the registry): the client
// y5.g_2 as one of the analytics services that app/task's AnalyticsTask and AnalyticsFlushTask hand
// their payloads to. A dispatched payload {"event": name, "properties": {...}} is tracked as that
// event; a flush empties the client's queue, as g_2.j() does.
package y5

import org.json.JSONObject
import services.AnalyticsService

class TaskAnalyticsService(private val id: String, private val client: g_2) : AnalyticsService {
    override fun getId(): String = id

    override fun getEventSink(): AnalyticsService.EventSink = object : AnalyticsService.EventSink {
        override fun dispatch(payload: String, requestId: Long) {
            val json = JSONObject(payload)
            client.J(json.getString("event"), json.optJSONObject("properties"))
        }

        override fun flush(payload: String, requestId: Long) = client.j()
    }
}
