/*
 * A timed sample of received and sent bytes with the process's foreground state.
 */
package traffic

import java.util.Date

class TrafficSnapshot(
    val time: Date,
    val rxBytes: Long,
    val txBytes: Long,
    val processStatus: ProcessStatus,
) {
    enum class ProcessStatus {
        FOREGROUND,
        BACKGROUND,
    }
}
