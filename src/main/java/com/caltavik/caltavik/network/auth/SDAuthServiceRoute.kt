/*
 * Declares the auth host's HTTP endpoints for Retrofit. Each method maps to one path; its
 * parameters become form fields, a JSON body or a header, and its return type picks the Gson model
 * for the response. AuthService builds these Calls and enqueues them. Every route sends the same
 * fixed User-Agent header.
 */
package com.caltavik.caltavik.network.auth

import okhttp3.ResponseBody

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The leading slash on each path makes Retrofit resolve it from the root of the base URL, so any
 * path segment in authUrl is dropped.
 */
interface SDAuthServiceRoute {
    /**
     * This is the only form-encoded route. Its credentials go as email_or_username and password
     * fields; the other POST routes send a JSON object as their body.
     */
    @POST("/session/token-login")
    @FormUrlEncoded
    @Headers(
        "User-Agent: App android v3.9.1"
    )
    fun emailLogin(@Field("email_or_username") email: String, @Field("password") password: String): Call<LoginResult>

    /**
     * The four social routes share one body shape: a token field and, on the signup routes,
     * learningLang.
     */
    @POST("/session/facebook/token-login")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun facebookLogin(@Body data: JsonObject): Call<LoginResult>

    @POST("/session/facebook/token-signup")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun facebookSignup(@Body data: JsonObject): Call<LoginResult>

    @POST("/session/google/token-login")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun googleLogin(@Body data: JsonObject): Call<LoginResult>

    @POST("/session/google/token-signup")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun googleSignup(@Body data: JsonObject): Call<LoginResult>

    /**
     * Returns the raw ResponseBody, so no model is parsed, and AuthService looks only at the
     * status code.
     */
    @POST("/send-forgot-password-info")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun resetPassword(@Body data: JsonObject): Call<ResponseBody>

    /**
     * The only GET route: the caller passes the whole Authorization header value, and the response
     * is parsed into CheckUserResult.
     */
    @GET("/session/authenticated-user")
    @Headers(
        "User-Agent: App android v3.9.1"
    )
    fun getUser(@Header("Authorization") authorization: String): Call<CheckUserResult>

    /**
     * The email and username availability routes both answer with a model whose available flag
     * AuthService passes to the listener.
     */
    @POST("/email-available")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun verifyEmail(@Body data: JsonObject): Call<VerifyEmailResult>

    @POST("/username-available")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun verifyUsername(@Body data: JsonObject): Call<VerifyUsernameResult>

    /**
     * The body is built by AuthService.createUser; a success parses into CreateUserResponse with a
     * token and the new user.
     */
    @POST("/create-user")
    @Headers(
        "User-Agent: App android v3.9.1",
        "Content-Type: application/json"
    )
    fun createUser(@Body data: JsonObject): Call<CreateUserResponse>
}
