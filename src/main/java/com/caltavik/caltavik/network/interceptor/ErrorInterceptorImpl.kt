/*
 * Turns failed calls into NetworkException values. Inside the try, a non-2xx response is wrapped
 * in a retrofit HttpException. The Throwable catch then converts it into an ApiException carrying
 * the status code and a message parsed from the error body. I/O failures become IoException, other
 * throwables are logged and become UnknownException, and successful responses are returned as they
 * are.
 */
package com.caltavik.caltavik.network.interceptor

import com.caltavik.caltavik.model.network.NetworkException
import com.caltavik.caltavik.network.dto.AuthErrorDto
import com.caltavik.caltavik.network.dto.ErrorResponseDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.data.tables.Logger
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException
import java.io.IOException

internal class ErrorInterceptorImpl(moshi: Moshi) : ErrorInterceptor {
    private val errorJsonAdapter: JsonAdapter<ErrorResponseDto> = moshi.adapter(ErrorResponseDto::class.java)
    private val authErrorJsonAdapter: JsonAdapter<AuthErrorDto> = moshi.adapter(AuthErrorDto::class.java)

    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            val response = chain.proceed(chain.request())
            if (response.isSuccessful) {
                response
            } else {
                // A failed response with no body has nothing to decode, so it ends here as an
                // UnknownException.
                val errorBody = response.body ?: throw NetworkException.UnknownException()
                // This is thrown only so the Throwable branch below can read the error body back
                // out of it.
                throw HttpException(retrofit2.Response.error<Any>(response.code, errorBody))
            }
        } catch (e: IOException) {
            // An UnknownException raised above is kept as it is; any other I/O failure becomes the
            // IoException object.
            when (e) {
                is NetworkException.UnknownException -> {
                    throw e
                }

                else -> {
                    throw NetworkException.IoException
                }
            }
        } catch (e: Throwable) {
            when (e) {
                is HttpException -> {
                    val errorBody = e.response()?.errorBody() ?: throw NetworkException.UnknownException()
                    val source = errorBody.source()
                    // This is set inside the try so it can keep a value even when the later
                    // ErrorResponseDto parse fails.
                    var authErrorDto: AuthErrorDto? = null
                    val errorDto: ErrorResponseDto? =
                        try {
                            // Peek so the same body can still be read as an ErrorResponseDto
                            authErrorDto = authErrorJsonAdapter.fromJson(source.peek())
                            errorJsonAdapter.fromJson(source)
                        } catch (e: Exception) {
                            Logger.log(ErrorInterceptorImpl::class.java.simpleName, null, e.message.toString())
                            // A parse failure is logged and leaves errorDto null, so the HTTP
                            // status is still reported.
                            null
                        } finally {
                            errorBody.close()
                        }
                    val statusCode = e.code()
                    throw NetworkException.ApiException(
                        statusCodeDescription = statusCode.toString(),
                        statusCode = statusCode,
                        message = authErrorDto?.errors?.contentToString() ?: errorDto?.message ?: "",
                    )
                }

                else -> {
                    val message = e.message.toString()
                    Logger.log(ErrorInterceptorImpl::class.java.simpleName, null, message)
                    throw NetworkException.UnknownException(message)
                }
            }
        }
}
