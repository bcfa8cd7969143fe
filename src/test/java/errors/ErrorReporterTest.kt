/*
 * Uses two private marker classes as ErrorReporter keys: the one that reports an error becomes
 * blocked, while the other, never reported, stays not disabled, so blocking is per class.
 */
package errors

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorReporterTest {
    private class Crashing
    private class Healthy

    @Test
    fun aClassIsBlockedAfterItsFirstErrorOnly() {
        assertFalse(ErrorReporter.isDisabled(Crashing::class.java))
        ErrorReporter.report(IllegalStateException("boom"), Crashing::class.java)
        assertTrue(ErrorReporter.isBlocked(Crashing::class.java))
        assertFalse(ErrorReporter.isDisabled(Healthy::class.java))
    }
}
