package util

import com.facebook.internal.Utility

/** Whether the Facebook SDK restricts data processing, so no report may be sent. */
object ReportSettings {
    fun isReportingRestricted(): Boolean = Utility.isDataProcessingRestricted
}
