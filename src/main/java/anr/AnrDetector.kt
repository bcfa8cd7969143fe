/*
 * Polls the system every 500 ms on one background thread for a not-responding error state in this
 * app's own process. When it finds one, it saves the main thread's stack trace and the process's
 * short message as a report. start schedules checkRunnable, which gets the ActivityManager from
 * the SDK's application context and passes it to checkProcessErrors. lastAnrMessage carries over
 * between polls so that the same trace is not saved twice. Each entry point returns early when
 * ErrorReporter disables this class.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import errors.ErrorReporter
import instrument.AdState
import instrument.AnalyticsService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import sdk.SdkConfig

internal object AnrDetector {
    /**
     * Matched against each error entry's uid, so errors from other processes are skipped.
     */
    private val uid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the stack trace that was last saved. Each new match is compared against it.
     */
    private var lastAnrMessage = ""

    private val checkRunnable = Runnable {
        if (ErrorReporter.isDisabled(AnrDetector::class.java)) {
            return@Runnable
        }
        // Plain Exceptions are dropped silently. Other Throwables, such as Errors, are passed to
        // ErrorReporter.
        try {
            val am = SdkConfig.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkProcessErrors(am)
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrDetector::class.java)
        }
    }

    /**
     * Checks for an ANR of this app's process and saves its details.
     */
    @JvmStatic
    fun checkProcessErrors(activityManager: ActivityManager?) {
        if (ErrorReporter.isDisabled(AnrDetector::class.java)) {
            return
        }
        if (activityManager == null) {
            return
        }
        try {
            // A null list means no process is in an error state, so nothing is checked.
            val processErrors = activityManager.processesInErrorState ?: return
            for (appProcess in processErrors) {
                if (appProcess.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    continue
                }
                if (appProcess.uid != uid) {
                    continue
                }
                // The trace is taken from the main thread because that thread is the one not
                // responding.
                val mainThread = Looper.getMainLooper().thread
                val stackTrace = AnalyticsService
                    .getStackTrace(mainThread)

                // Haven't changed from last one, try later
                if (stackTrace == lastAnrMessage) {
                    continue
                }
                // lastAnrMessage changes only when the trace has relevant frames. A trace without
                // them is examined again on the next poll.
                if (AnalyticsService
                        .hasRelevantFrames(mainThread)
                ) {
                    lastAnrMessage = stackTrace
                    AdState.Builder.build(
                        appProcess.shortMsg,
                        stackTrace
                    ).save()
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (ErrorReporter.isDisabled(AnrDetector::class.java)) {
            return
        }
        try {
            // The first check runs at once. Each later check starts 500 ms after the previous one
            // finishes.
            scheduler.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrDetector::class.java)
        }
    }
}
