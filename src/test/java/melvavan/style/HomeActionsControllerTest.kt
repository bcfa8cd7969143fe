/*
 * Collects reloadRequests and checks that setShouldRefresh and setShouldRefreshHome each deliver
 * one true, with a yield after each call that lets the collector run.
 */
package melvavan.style

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeActionsControllerTest {
    @Test
    fun everyReloadRequestReachesTheHomeScreen() = runBlocking {
        val controller = HomeActionsController()
        val received = mutableListOf<Boolean>()
        // UNDISPATCHED subscribes at once, before the first setter call.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) {
            controller.reloadRequests().collect { received.add(it) }
        }
        controller.setShouldRefresh(true)
        yield()
        controller.setShouldRefreshHome(true)
        yield()
        collector.cancel()
        assertEquals(listOf(true, true), received)
    }
}
