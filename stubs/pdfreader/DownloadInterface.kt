// Stand-in for the PDF reader library's download service type (bouquet, not served by the
// registry), which app/network/DownloadServiceFactory has Retrofit build. Nothing calls a member
// of it, so it declares none.
package com.rizzi.bouquet.network

interface DownloadInterface
