package sdk

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import org.json.JSONObject

/** The Facebook SDK's settings as the ANR detector and uploader read them (facebook-core), handed on. */
object SdkConfig {
    fun getApplicationContext(): Context = FacebookSdk.getApplicationContext()

    /** Reports are uploaded where the SDK may log app events on its own. */
    fun isReportUploadEnabled(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}

/** A Graph API response as anr/AnrReportUploader reads it. */
class ServerResponse(private val response: GraphResponse) {
    val error get() = response.error

    val jsonObject: JSONObject? get() = response.jsonObject
}
