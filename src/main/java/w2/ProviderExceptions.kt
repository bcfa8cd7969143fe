package w2

/** Minified names of the Play services exceptions that ProviderInstaller throws. */
typealias ProviderInstallException = com.google.android.gms.common.GooglePlayServicesNotAvailableException

typealias ProviderRepairException = com.google.android.gms.common.GooglePlayServicesRepairableException
