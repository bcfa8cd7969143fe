/*
 * Sends sign-up, login, social login, password reset and availability requests to the auth host,
 * and reports each outcome to an AuthListener. Each request method builds a body, takes a Call
 * from the Retrofit routes and enqueues it. onFailure always reports onUnknownError, while
 * onResponse either hands a parsed body to a success callback or passes the error body to
 * deserializeAuthError. Successful login and sign-up responses also copy their Set-Cookie headers
 * into the WebView CookieManager through saveAuthCookies. The client and routes are built once,
 * when the object is first used.
 */
package com.caltavik.caltavik.network.auth

import analytics2.AppUrls
import analytics2.Environment2
import com.google.gson.JsonObject
import okhttp3.ResponseBody

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A singleton with no per-request state; each listener is held only by the callback of the call it
 * was passed to.
 */
object AuthService {
    /**
     * socialAuth compares against google and treats every other value as Facebook.
     */
    enum class SocialService {
        facebook,
        google
    }

    /**
     * Header name read from successful login and sign-up responses; OkHttp's values() returns one
     * entry per Set-Cookie line, in order.
     */
    const val HEADERS_COOKIES_KEY = "Set-Cookie"

    /**
     * The same Retrofit instance also supplies the converter that deserializeAuthError uses, so
     * error bodies are parsed with the same Gson setup as success bodies.
     */
    private val client = Retrofit.Builder()
        .baseUrl(AppUrls.hosts.authUrl)
        .addConverterFactory(GsonConverterFactory.create())
        // The listeners touch views: answers come on the main thread, as Retrofit does on Android.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    /**
     * Retrofit generates the SDAuthServiceRoute implementation from its annotations; each method
     * returns a new Call that has not started.
     */
    private val routes = client.create(SDAuthServiceRoute::class.java)

    /**
     * Turns a non-success response into exactly one listener callback: onAuthError when the body
     * parses into an AuthError, otherwise onUnknownError. For example, a 2xx response with an
     * empty body reaches here with a null errorBody and ends in onUnknownError.
     */
    internal fun deserializeAuthError(response: ResponseBody?, listener: AuthListener) {
        if (response == null) {
            listener.onUnknownError()
            return
        }

        try {
            // Asks the client for its registered converter for AuthError with no annotations,
            // which resolves to the Gson converter added above.
            val converter: Converter<ResponseBody, AuthError> = client
                .responseBodyConverter(AuthError::class.java, arrayOfNulls(0))

            // Converting reads and consumes the body, so it can be read only this once.
            val error = converter.convert(response)

            if (error != null) {
                listener.onAuthError(error)
            } else {
                listener.onUnknownError()
            }
        } catch (e: IOException) {
            listener.onUnknownError()
        }
    }

    /**
     * Registers a new account; the JSON fields below form the create-user body, with ip and token
     * sent as fixed values.
     */
    fun createUser(username: String, email: String, password: String, learningLang: String, listener: AuthListener) {
        val data = JsonObject()
        data.addProperty("username", username)
        data.addProperty("email", email)
        data.addProperty("password", password)
        data.addProperty("ip", "0.0.0.0")
        data.addProperty("token", true)
        data.addProperty("learningLang", learningLang)

        routes
            .createUser(data)
            .enqueue(object: Callback<CreateUserResponse> {
                override fun onFailure(call: Call<CreateUserResponse>, t: Throwable) {
                    listener.onUnknownError()
                }

                override fun onResponse(
                    call: Call<CreateUserResponse>,
                    response: Response<CreateUserResponse>
                ) {
                    val result = response.body()

                    when {
                        // Both checks are needed: a 2xx with no body falls to the else branch,
                        // where errorBody is null, so the listener gets onUnknownError.
                        response.isSuccessful && result != null -> {
                            // Cookies are handed to the CookieManager before the listener is told
                            // of success.
                            saveAuthCookies(response.headers().values(HEADERS_COOKIES_KEY))
                            listener.onUserRegistered(result)
                        }
                        else -> {
                            deserializeAuthError(response.errorBody(), listener)
                        }
                    }
                }
            })
    }

    /**
     * Logs in through the only form-encoded route; the response takes the same path as createUser
     * but ends in onLoginSuccess.
     */
    fun emailLogin(email: String, password: String, listener: AuthListener) {
        routes
            .emailLogin(email, password)
            .enqueue(object: Callback<LoginResult>{
                override fun onFailure(call: Call<LoginResult>, t: Throwable) {
                    listener.onUnknownError()
                }

                override fun onResponse(
                    call: Call<LoginResult>,
                    response: Response<LoginResult>
                ) {
                    val result = response.body()

                    when {
                        result != null && response.isSuccessful -> {
                            saveAuthCookies(response.headers().values(HEADERS_COOKIES_KEY))
                            listener.onLoginSuccess(result)
                        }
                        else -> {
                            deserializeAuthError(response.errorBody(), listener)
                        }
                    }
                }

            })
    }

    fun forgotPassword(email: String, listener: AuthListener) {
        val data = JsonObject()
        data.addProperty("email", email)

        routes
            .resetPassword(data)
            .enqueue(object: Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    listener.onUnknownError()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    when {
                        // Any 2xx status counts as success and the body is ignored, so an empty
                        // body still yields onPasswordResetSuccess.
                        response.isSuccessful -> {
                            listener.onPasswordResetSuccess()
                        }
                        else -> {
                            deserializeAuthError(response.errorBody(), listener)
                        }
                    }
                }

            })
    }

    /**
     * Clears every cookie in the app's WebView cookie store; removal runs asynchronously, and the
     * empty callback ignores whether anything was removed.
     */
    fun removeCookies() {
        CookieManager.getInstance().removeAllCookies {  }
    }

    /**
     * Stores each Set-Cookie value for two host variants of the web URL. Each cookie is first
     * rewritten from host-one.example to host-two.example and set against the web URL rewritten
     * the same way. It is then rewritten back and set against the web URL with host-one.example,
     * so both hosts hold the same cookie.
     */
    fun saveAuthCookies(cookies: List<String>) {
        if (cookies.isEmpty()) return
        // One counter per host variant; they live only for this call and change only inside the
        // setCookie callbacks.
        var numCookiesSet = 0
        var numCookiesSet1 = 0

        cookies.forEach {
            var next = it
            if (Environment2.settings.defaultEnvironment == "custom") {
                next = next
                    .replace("local-one.example", "10.0.2.2")
                    .replace("local-two.example", "10.0.2.2")
            }

            next = next
                .replace("host-one.example", "host-two.example")

            // setCookie reports completion asynchronously. With three cookies, the first callback
            // for this host raises the counter to 1, and the second and third callbacks each call
            // flush.
            CookieManager.getInstance().setCookie(AppUrls.hosts.webUrl.replace("host-one.example", "host-two.example"), next) {
                // Flush only once a cookie for this host has already been set.
                if (numCookiesSet == 0) {
                    numCookiesSet += 1
                } else {
                    CookieManager.getInstance().flush()
                }
            }

            // This replace also turns any host-two.example already present in the original cookie
            // into host-one.example.
            next = next
                .replace("host-two.example", "host-one.example")

            CookieManager.getInstance().setCookie(AppUrls.hosts.webUrl.replace("host-two.example", "host-one.example"), next) {
                // Flush only once a cookie for this host has already been set.
                if (numCookiesSet1 == 0) {
                    numCookiesSet1 += 1
                } else {
                    CookieManager.getInstance().flush()
                }
            }
        }
    }

    /**
     * Logs in or signs up with a Google ID token or a Facebook access token, then handles the
     * response like emailLogin. The route depends on service and shouldRegister: google with
     * shouldRegister uses googleSignup and google alone uses googleLogin; any other service uses
     * facebookSignup or facebookLogin.
     */
    fun socialAuth(
        service: SocialService,
        shouldRegister: Boolean = false,
        authToken: String,
        learningLang: String,
        listener: AuthListener
    ) {
        // One JsonObject is shared by every candidate Call. Retrofit converts the body only when
        // the chosen Call is enqueued, so properties added after the Call was created are still
        // sent.
        val data = JsonObject()
        // Facebook login is the starting default; later branches overwrite call, and the Calls
        // they replace are never enqueued.
        var call = routes.facebookLogin(data)

        if (shouldRegister) {
            call = routes.facebookSignup(data)
        }

        if (service == SocialService.google) {
            data.addProperty("idToken", authToken)
            call = routes.googleLogin(data)

            if (shouldRegister) {
                call = routes.googleSignup(data)
            }
        } else {
            // Facebook bodies carry accessToken, while Google bodies carry idToken.
            data.addProperty("accessToken", authToken)
        }

        // learningLang is added only when shouldRegister selected a signup route.
        if (shouldRegister) {
            data.addProperty("learningLang", learningLang)
        }

        call
            .enqueue(object: Callback<LoginResult> {
                override fun onFailure(call: Call<LoginResult>, t: Throwable) {
                    listener.onUnknownError()
                }

                override fun onResponse(
                    call: Call<LoginResult>,
                    response: Response<LoginResult>
                ) {
                    val result = response.body()
                    when {
                        result != null && response.isSuccessful -> {
                            saveAuthCookies(response.headers().values(HEADERS_COOKIES_KEY))
                            listener.onLoginSuccess(result)
                        }
                        else -> {
                            deserializeAuthError(response.errorBody(), listener)
                        }
                    }
                }

            })
    }

    /**
     * Checks whether an email is free; a 2xx response with no body is reported to the listener as
     * false.
     */
    fun verifyEmail(email: String, listener: AuthListener) {
        val data = JsonObject()
        data.addProperty("email", email)

        routes
            .verifyEmail(data)
            .enqueue(object: Callback<VerifyEmailResult> {
                override fun onFailure(call: Call<VerifyEmailResult>, t: Throwable) {
                    listener.onUnknownError()
                }

                override fun onResponse(
                    call: Call<VerifyEmailResult>,
                    response: Response<VerifyEmailResult>
                ) {
                    when {
                        response.isSuccessful -> {
                            val result = response.body()
                            listener.onEmailVerificationCheck(result?.available ?: false)
                        }
                        else -> {
                            deserializeAuthError(response.errorBody(), listener)
                        }
                    }
                }

            })
    }

    /**
     * Same flow as verifyEmail but for usernames; a 2xx response with no body reports false.
     */
    fun verifyUsername(username: String, listener: AuthListener) {
        val data = JsonObject()
        data.addProperty("username", username)

        routes
            .verifyUsername(data)
            .enqueue(object: Callback<VerifyUsernameResult> {
                override fun onFailure(call: Call<VerifyUsernameResult>, t: Throwable) {
                    listener.onUnknownError()
                }

                override fun onResponse(
                    call: Call<VerifyUsernameResult>,
                    response: Response<VerifyUsernameResult>
                ) {
                    when {
                        response.isSuccessful -> {
                            val result = response.body()
                            listener.onUsernameVerificationCheck(result?.available ?: false)
                        }
                        else -> {
                            deserializeAuthError(response.errorBody(), listener)
                        }
                    }
                }

            })
    }
}
