package sharing.photo

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.facebook.AccessToken
import com.facebook.FacebookException as RequestException
import com.facebook.GraphRequest as ApiRequest
import com.facebook.HttpMethod

import java.io.File
import java.io.FileNotFoundException

import com.facebook.internal.Utility as UriUtils

object PhotoStaging {

    /**
     * @param photoUri A file:// or content:// URI pointing to an image to be staged for a share.
     * @param callback The request callback to be run after the request completes.
     *
     * @return A request that can be run to trigger the staging network call.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun fromUri(
        accessToken: AccessToken?,
        photoUri: Uri,
        callback: ApiRequest.Callback?,
    ): ApiRequest {
        val photoPath = photoUri.path
        // Both the file scheme and a non-null path are required here; a file URI without a path
        // falls through to the content check and then to the exception.
        return if (UriUtils.isFileUri(photoUri) && photoPath != null) {
            fromFile(accessToken, File(photoPath), callback)
        } else if (UriUtils.isContentUri(photoUri)) {
            val parameters = Bundle(1)
            val attachment = ApiRequest.ParcelableResourceWithMimeType(photoUri, IMAGE_FORMAT)
            parameters.putParcelable("file", attachment)

            ApiRequest(
                accessToken,
                STAGING_ROUTE,
                parameters,
                HttpMethod.POST,
                callback,
            )
        } else {
            // Any other scheme is rejected before a request exists.
            throw RequestException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * @param imageFile A file pointing to an asset to be staged for a share.
     * @param callback The request callback to be run after the request completes.
     *
     * @return A request that can be run to trigger the staging network call.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun fromFile(
        accessToken: AccessToken?,
        imageFile: File?,
        callback: ApiRequest.Callback?,
    ): ApiRequest {
        // Opening fails with FileNotFoundException when the file is missing, so the error surfaces
        // while the request is built rather than when it runs.
        val descriptor = ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val parameters = Bundle(1)
        val attachment = ApiRequest.ParcelableResourceWithMimeType(descriptor, IMAGE_FORMAT)
        parameters.putParcelable("file", attachment)

        return ApiRequest(
            accessToken,
            STAGING_ROUTE,
            parameters,
            HttpMethod.POST,
            callback,
        )
    }

    /**
     * Both paths send this MIME type for every attachment.
     */
    private const val IMAGE_FORMAT = "image/png"
    private const val STAGING_ROUTE = "me/staging_resources"
}
