package adsize

/** The ad sizes of the Google ads SDK, under the name that ads/AdInfoFactory calls. */
typealias DisplayAdSize = com.google.android.gms.ads.AdSize
