// Stand-in for the Nimbus ad SDK's error type (not served by the registry), as its controller layer
// (ads/core) reports it to listeners; Ad and SdkInfo are the stand-in's bid and SDK info (app.nimbus).
package ads.sdk

class AdError(val errorType: ErrorType, message: String?, cause: Throwable?) : Exception(message, cause) {
    enum class ErrorType { NETWORK_ERROR, NO_BID, CONTROLLER_ERROR }

    val code: Int
        get() = errorType.ordinal

    fun interface ErrorListener {
        fun onError(error: AdError)
    }
}

typealias SdkInfo = app.nimbus.SdkInfo
typealias Ad = app.nimbus.Ad
