package instrument

import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import sdk.ServerResponse
import java.io.File

/** The ANR report helpers that the ANR detector and uploader call: the Facebook SDK's InstrumentUtility, handed on. */
object AnalyticsService {
    /** Empty when the SDK gives no trace. */
    fun getStackTrace(thread: Thread): String = InstrumentUtility.getStackTrace(thread).orEmpty()

    /** Whether the thread's stack holds frames of the SDK's own code. */
    fun hasRelevantFrames(thread: Thread): Boolean = InstrumentUtility.isSDKRelatedThread(thread)

    fun listAnrReportFiles(): Array<File> = InstrumentUtility.listAnrReportFiles()

    fun sendReports(key: String, reports: JSONArray, onResponse: (ServerResponse) -> Unit) =
        InstrumentUtility.sendReports(key, reports) { response -> onResponse(ServerResponse(response)) }
}
