// Stand-in for Nimbus's ad SDK (not served by the registry) under the names that
// app/ads2/AdsInitializer calls: its initialization and its third-party tracking switch.
package tracking

typealias SdkInfo = app.nimbus.SdkInfo

object TrackingConfig {
    @JvmField
    var enabled = false
}
