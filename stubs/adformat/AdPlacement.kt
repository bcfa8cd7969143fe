// Stand-in for the ad format of the header-bidding ad SDK (Nimbus, not served by the registry),
// under the name that AdInfo and ads/AdInfoFactory call: the three formats the app requests.
package adformat

enum class AdPlacement { BANNER, LEADERBOARD, MEDIUM_RECTANGLE }
