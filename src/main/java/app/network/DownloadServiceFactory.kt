/*
 * Builds a Retrofit implementation of DownloadInterface whose every request carries the given
 * headers.
 */
package app.network

import com.rizzi.bouquet.network.DownloadInterface

object DownloadServiceFactory {

    fun createDownloadService(headers: HashMap<String, String>): DownloadInterface {
        return NetworkFactory.buildRetrofit(headers).create(DownloadInterface::class.java)
    }
}
