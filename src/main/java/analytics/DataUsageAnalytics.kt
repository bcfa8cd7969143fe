/*
 * Reports one app run's data usage as a single "Data Usage" event, filing process time and sent
 * and received amounts under foreground or background parameter names by process status.
 */
package analytics

import traffic.TrafficSnapshot.ProcessStatus

class DataUsageAnalytics(
  private val analyticsService: AnalyticsService,
) {

  fun trackDataUsage(
    processStatus: ProcessStatus?,
    appRunTotalTimeInSeconds: Long?,
    appRunProcessTimeInSeconds: Long?,
    appRunSentData: Long?,
    appRunReceivedData: Long?
  ) {
    analyticsService.sendEvent("Data Usage") {
      putParam("app_run_total_time", appRunTotalTimeInSeconds)
      // Any status other than FOREGROUND, including null, takes the background names; null values
      // go to putParam as they are.
      if (processStatus == ProcessStatus.FOREGROUND) {
        putParam("foreground_process_time", appRunProcessTimeInSeconds)
        putParam("foreground_megabytes_sent", appRunSentData)
        putParam("foreground_megabytes_received", appRunReceivedData)
      } else {
        putParam("background_process_time", appRunProcessTimeInSeconds)
        putParam("background_megabytes_sent", appRunSentData)
        putParam("background_megabytes_received", appRunReceivedData)
      }
    }
  }
}
