/*
 * Runs analytics tasks through a TaskQueue and checks what reaches a client registered with
 * AnalyticsManager under a label. runQueued enqueues the tasks and pumps the main looper until the
 * last task reports that it finished. After each run, the test reads the client's pending events
 * and config.lastPayload. The same config is shared by every task and run.
 */
package app.task

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servicehub.AnalyticsManager
import y5.TaskAnalyticsService
import y5.g_2

@RunWith(RobolectricTestRunner::class)
class TaskQueueTest {
    /**
     * Enqueues [tasks] in order and waits for the last one's listener, idling the main looper
     * every 5 ms for up to 5 s. The listener also passes the finished task back to the queue. The
     * run fails unless exactly the last task has finished.
     */
    private fun runQueued(vararg tasks: BaseTask2) {
        val finished = mutableListOf<BaseTask2>()
        val queue = TaskQueue()
        tasks.forEach {
            queue.enqueue(it)
        }
        tasks.last().attachListener { finished += it; queue.onTaskFinished(it) }
        val deadline = System.currentTimeMillis() + 5_000
        while (finished.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf(tasks.last()), finished)
    }

    @Test
    fun queuedTasksReachTheLabelledServiceThenAreFlushedOnce() {
        val client = g_2.n(ApplicationProvider.getApplicationContext(), "task-token", false)
        AnalyticsManager.register(TaskAnalyticsService("mixpanel", client))
        val config = BaseTask2.TaskConfig()
        val payload = JSONObject().put("event", "Page View").put("properties", JSONObject().put("page", "home"))
        val other = JSONObject().put("event", "Ignored")

        // Only the task labelled mixpanel reaches the registered service; the firebase-labelled
        // one leaves the client untouched, so one event is pending.
        runQueued(
            AnalyticsTask(config, hashSetOf("mixpanel"), payload, 1L),
            AnalyticsTask(config, hashSetOf("firebase"), other, 2L),
        )
        assertEquals(listOf("Page View"), client.pendingEvents.map { it.first })
        assertEquals("home", client.pendingEvents.single().second.getString("page"))

        // The flush sends the pending event, which empties the client, and the flushed payload is
        // stored in config.lastPayload.
        runQueued(AnalyticsFlushTask(config, hashSetOf("mixpanel"), payload, 3L))
        assertTrue(client.pendingEvents.isEmpty())
        assertEquals(payload.toString(), config.lastPayload.toString())

        // The same payload again is a duplicate and flushes nothing; DefaultTask clears the guard.
        runQueued(AnalyticsTask(config, hashSetOf("mixpanel"), payload, 4L))
        runQueued(AnalyticsFlushTask(config, hashSetOf("mixpanel"), payload, 5L))
        // The event queued by task 4 stays pending, because the flush of an equal payload was
        // skipped.
        assertEquals(1, client.pendingEvents.size)
        // DefaultTask runs ahead of the flush in the same queue, so the guard is cleared by the
        // time the flush runs.
        runQueued(DefaultTask(config), AnalyticsFlushTask(config, hashSetOf("mixpanel"), payload, 6L))
        assertTrue(client.pendingEvents.isEmpty())
    }
}
