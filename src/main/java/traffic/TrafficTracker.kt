/*
 * Reports this app's network usage to analytics whenever the process switches between foreground
 * and background. Each switch appends a snapshot of the bytes moved since the previous snapshot.
 * From the second switch on, it reports total run time, time since the last opposite-state
 * snapshot and the new traffic in megabytes.
 */
package traffic

import analytics.DataUsageAnalytics
import android.content.Context
import android.net.TrafficStats
import traffic.TrafficSnapshot.ProcessStatus
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToLong

class TrafficTracker(context: Context, private val analytics: DataUsageAnalytics) {
    private val uid = context.applicationInfo.uid
    private val samples = mutableListOf<TrafficSnapshot>()

    /**
     * The difference is absolute, so argument order does not matter, and it rounds to the nearest
     * second: 1500 ms gives 2.
     */
    private fun elapsedSeconds(start: Date, end: Date): Long {
        val elapsedMillis = abs(end.time - start.time)
        if (elapsedMillis <= 0) {
            return 0L
        }
        return (elapsedMillis / 1000.0).roundToLong()
    }

    /**
     * Non-positive counts give 0; otherwise the value is rounded, so 3,145,728 bytes gives 3 and
     * 524,288 bytes (0.5) gives 1.
     */
    private fun bytesToMegabytes(bytes: Long): Long {
        if (bytes <= 0) {
            return 0L
        }
        val bytesPerMegabyte = 1024.0 * 1024.0
        return (bytes.toDouble() / bytesPerMegabyte).roundToLong()
    }

    /**
     * Subtracting the sum of earlier deltas turns the cumulative UID counters into bytes since the
     * last snapshot: counter readings of 5000 then 8000 give 5000 then 3000.
     */
    private fun takeSnapshot(processStatus: ProcessStatus): TrafficSnapshot =
        TrafficSnapshot(
            Calendar.getInstance().time,
            TrafficStats.getUidRxBytes(uid) - samples.sumOf { it.rxBytes },
            TrafficStats.getUidTxBytes(uid) - samples.sumOf { it.txBytes },
            processStatus,
        )

    fun onProcessStatusChanged(status: ProcessStatus) {
        val prevStatus = if (status == ProcessStatus.FOREGROUND) {
            ProcessStatus.BACKGROUND
        } else {
            ProcessStatus.FOREGROUND
        }
        // This is null until a snapshot of the opposite state exists, which leaves the process
        // time null.
        val prevSnapshot = samples.lastOrNull { it.processStatus == prevStatus }
        val newSnapshot = takeSnapshot(status)

        samples += newSnapshot

        val trafficSinceLastUpdate = newSnapshot.time?.let { newSnapshotTime ->
            elapsedSeconds(newSnapshotTime, samples.first().time ?: newSnapshotTime)
        }
        val timeSincePreviousSnapshot = newSnapshot.time?.let { newSnapshotTime ->
            prevSnapshot?.time?.let { prevSnapshotTime ->
                elapsedSeconds(newSnapshotTime, prevSnapshotTime)
            }
        }

        // The first call only records a baseline.
        if (samples.size > 1) {
            val sentMb = newSnapshot.txBytes?.let(::bytesToMegabytes)
            val receivedMb = newSnapshot.rxBytes?.let(::bytesToMegabytes)

            analytics.trackDataUsage(
                processStatus = newSnapshot.processStatus,
                appRunTotalTimeInSeconds = trafficSinceLastUpdate,
                appRunProcessTimeInSeconds = timeSincePreviousSnapshot,
                appRunSentData = sentMb,
                appRunReceivedData = receivedMb,
            )
        }
    }
}
