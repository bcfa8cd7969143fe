package anr

import errors.ErrorReporter
import instrument.AdState
import instrument.AnalyticsService
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import sdk.SdkConfig
import sdk.ServerResponse
import util.ReportSettings

internal object AnrReportUploader {
    /**
     * Ensures the upload and the detector start happen at most once per process.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Top level function to start ANR report uploading and
     * detection. Only runs once; reports are uploaded only if enabled.
     */

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (ErrorReporter.isDisabled(AnrReportUploader::class.java)) {
            return
        }
        try {
            // Set before any work, so a failure below still blocks later attempts.
            if (initialized.getAndSet(true)) {
                return
            }
            if (SdkConfig.isReportUploadEnabled()) {
                uploadReports()
            }

            // check for anr and append it at the end of cache on background thread
            AnrDetector.start()
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrReportUploader::class.java)
        }
    }

    /**
     * Top level function to upload and parse reports
     */
    @JvmStatic
    fun uploadReports() {
        if (ErrorReporter.isDisabled(AnrReportUploader::class.java)) {
            return
        }
        try {
            // When reporting is restricted, nothing is sent and no report file is touched.
            if (ReportSettings.isReportingRestricted()) {
                return
            }


            val fileArray = AnalyticsService.listAnrReportFiles()
            val reportCacheFiles = fileArray.map { f: File -> AdState.Builder.load(f) }

            // Invalid reports are neither sent nor deleted here. Order comes from
            // AdState.compareWith.
            val validReports = reportCacheFiles
                .filter { obj: AdState -> obj.isValid() }
                .sortedWith { o1: AdState, o2: AdState -> compareReports(o1, o2) }

            // limit reports to 5 per request
            val reports = JSONArray()
            // Sends at most the first five in sorted order; for example, 8 valid reports send 5.
            for (i in 0 until min(validReports.size, 5)) {
                reports.put(validReports[i])
            }
            AnalyticsService.sendReports(
                "anr_reports",
                reports
            ) { response -> handleUploadResponse(validReports.take(5), response) }
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrReportUploader::class.java)
        }
    }

    /**
     * Compares two reports
     * @param o1, o2 the two reports to compare
     */
    private fun compareReports(o1: AdState, o2: AdState): Int {
        // Returns 0 when disabled or on error. sortedWith is stable, so such pairs keep their
        // listed order.
        if (ErrorReporter.isDisabled(AnrReportUploader::class.java)) {
            return 0
        }
        try {
            return o1.compareWith(o2)
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrReportUploader::class.java)
        }
        return 0
    }

    /**
     * Handle the response from uploading
     * @param reports list of reports that were sent
     * @param response the response from server
     */
    private fun handleUploadResponse(reports: List<AdState>, response: ServerResponse) {
        if (ErrorReporter.isDisabled(AnrReportUploader::class.java)) {
            return
        }
        try {
            // A missing or non-boolean success value throws JSONException, which is ignored, so
            // the reports are kept.
            try {
                // Deletion needs both no error and success true; a missing body or false keeps the
                // reports for a later upload.
                if (response.error == null) {
                    val success = response
                        .jsonObject
                        ?.getBoolean("success")
                    if (success == true) {
                        // delete the reports if successfully sent to server
                        for (report in reports) {
                            report.delete()
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        } catch (t: Throwable) {
            ErrorReporter.handleThrowable(t, AnrReportUploader::class.java)
        }
    }
}
