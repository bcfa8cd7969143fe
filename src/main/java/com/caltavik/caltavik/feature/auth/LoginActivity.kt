/*
 * Runs the login screen, which offers email and password sign-in, Facebook and Google sign-in, a
 * forgot-password screen and a route to registration. Email login uses the activity itself as the
 * AuthListener for AuthService, while each social path passes its own anonymous listener. Facebook
 * results come back through onActivityResult into callbackManager, and Google results through the
 * same method under request code 9001. Every successful path stores the session with
 * UserSession.login, calls onStreakSaved and finishes. Failures show the error banner and report
 * the platform and reason to UserSession.reportLoginFailure, except where noted.
 */
package com.caltavik.caltavik.feature.auth

import analytics.AnalyticsInteractor
import analytics2.NotificationLanguage
import analytics2.TlsSetup
import analytics2.UserSession
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import app.util.applyOrientation
import app.util.setSystemBarsColor
import app.viewbinding.FormScreenBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult as FacebookLoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.caltavik.caltavik.R
import com.caltavik.caltavik.network.auth.AuthError
import com.caltavik.caltavik.network.auth.AuthListener
import com.caltavik.caltavik.network.auth.AuthService
import com.caltavik.caltavik.network.auth.LoginResult
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import streaks2.StreakAuthPrompt

@AndroidEntryPoint
class LoginActivity : HiltLoginActivity(), AuthListener {
    /**
     * Inflated on the first access, which is the setContentView call in onCreate; unsynchronized
     * lazy is enough because it is only touched from UI callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FormScreenBinding.inflate(layoutInflater) }

    /**
     * Stays null until the Facebook button is tapped, so onActivityResult forwards nothing for
     * Google or forgot-password results.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Zero means no orientation has been recorded yet, since Configuration.ORIENTATION_UNDEFINED
     * is 0. It is kept across recreation so onResume can tell a rotation from a fresh visit.
     */
    private var previousScreenOrientation: Int = 0

    // Stored Injected Properties
    @Inject
    lateinit var authenticationFlowStateHandler: StreakAuthPrompt

    @Inject
    lateinit var generalAnalyticsInteractor: AnalyticsInteractor

    /**
     * Registered during construction because registerForActivityResult must be called before the
     * activity reaches STARTED; registering later in a click handler would throw.
     */
    private val forgotPasswordLauncher = registerForgotPasswordLauncher()

    private var googleSignInClient: GoogleSignInClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyOrientation()
        setSystemBarsColor()
        setContentView(binding.root)

        // Replaces the header when the launching intent carries this flag. The secondary-flag
        // check further down runs later, so when both apply its title wins.
        val getExtraIsFromZenveRex = StreakAuthPrompt.isFromZenveRex(intent)
        if (getExtraIsFromZenveRex) {
            binding.titleText.text = getString(R.string.login_onboarding_header)
        }

        TlsSetup.initialize(this)

        binding.secondaryButton.setOnClickListener(::onLoginClick)
        binding.actionButton.setOnClickListener(::onRegisterClick)
        binding.primaryButton.setOnClickListener(::onForgotPasswordClick)
        binding.header.facebookButton.setOnClickListener(::onFacebookClick)

        // Google sign in step 1: get token
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        // The client is kept for the whole activity so the Google button can build its sign-in
        // intent and handleSignInResult can sign out afterwards.
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        binding.footer.googleButton.setOnClickListener(::onGoogleClick)

        if (authenticationFlowStateHandler.isSecondaryFlag()) {
            // The "es" language code selects the Spanish save-streak title; any other code uses
            // the default string.
            val isSpanish = NotificationLanguage.getLanguageCode(this) == "es"
            val s = if (isSpanish) R.string.save_streak_s_title else R.string.save_streak_title
            binding.titleText.text = getString(s)
        }

        binding.closeButton.setOnClickListener(::onBackClick)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restored after onStart and before onResume, so the orientation check in onResume
        // compares against the value from before recreation.
        previousScreenOrientation = savedInstanceState.getInt("previousScreenOrientation")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("previousScreenOrientation", previousScreenOrientation)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The first resume only records the orientation. A resume after rotation, for example
        // saved 1 (portrait) against current 2 (landscape), updates the value and returns early,
        // so the page view is not tracked a second time for the same visit.
        if (previousScreenOrientation == 0) {
            previousScreenOrientation = resources.configuration.orientation
        } else if (previousScreenOrientation != resources.configuration.orientation) {
            previousScreenOrientation = resources.configuration.orientation
            return
        }

        // The page category is "onboarding" when the add-word flag is set and "sign_up" otherwise.
        // The last argument is true unless the suppress_ad_display bool resource is true.
        generalAnalyticsInteractor.trackPageView(
            if (authenticationFlowStateHandler.isFromAddWordFlag()) "onboarding" else "sign_up",
            "login",
            null,
            null,
            "LoginActivity",
            !baseContext.resources.getBoolean(
                com.caltavik.caltavik.R.bool.suppress_ad_display,
            ),
        )
    }

    private fun onRegisterClick(v: View) {
        val intent = Intent(this, RegisterActivity::class.java)
        // Carries this screen's flag over to registration, so the register screen sees the same
        // entry context.
        intent.putExtra(
            "EXTRA_IS_FROM_ADD_WORD_TO_LIST",
            StreakAuthPrompt.isFromZenveRex(this.intent),
        )
        startActivity(intent)
        // Finishing removes login from the back stack, so Back from registration does not return
        // here.
        finish()
    }

    private fun onForgotPasswordClick(v: View) {
        forgotPasswordLauncher.launch(Unit)
    }

    private fun onFacebookClick(v: View) {
        loginWithFacebook()
    }

    private fun onGoogleClick(v: View) {
        val signInIntent = googleSignInClient?.signInIntent ?: return
        // Request code 9001 must match the check in onActivityResult, or the Google result is
        // never handled.
        startActivityForResult(signInIntent, 9001)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Forwarded first so the Facebook SDK can route its own result to the callback registered
        // in loginWithFacebook.
        @Suppress("DEPRECATION")
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 9001) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun loginWithEmail() {
        // Disabled to block duplicate submissions. onAuthError, onUnknownError and onLoginSuccess
        // each enable it again.
        binding.secondaryButton.isEnabled = false
        val email = binding.emailField.text
        val password = binding.passwordField.text
        AuthService.emailLogin(email, password, this)
    }

    override fun onAuthError(err: AuthError) {
        binding.secondaryButton.isEnabled = true
        // An error with an empty list still re-enables the button but shows no banner and reports
        // nothing.
        if (err.errors.isNotEmpty()) {
            UserSession.reportLoginFailure(this, "email", err.errors[0].message)
            binding.errorBanner.show(getString(R.string.log_in_failed_dialog_title))
        }
    }

    private fun loginWithFacebook() {
        // A new manager is created on every tap and kept in the field, so the next
        // onActivityResult reaches the callback registered just below.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().run {
            registerCallback(
                callbackManager,
                object : FacebookCallback<FacebookLoginResult> {
                    // The Facebook access token is exchanged with AuthService for the app's own
                    // session. shouldRegister is false, so this path only logs in.
                    override fun onSuccess(loginResult: FacebookLoginResult) {
                        Log.d(TAG, "Facebook onSuccess")
                        AuthService.socialAuth(
                            AuthService.SocialService.facebook,
                            shouldRegister = false,
                            authToken = loginResult.accessToken.token,
                            learningLang = NotificationLanguage.getLanguageCode(this@LoginActivity),
                            listener =
                                object : AuthListener {
                                    override fun onAuthError(err: AuthError) {
                                        showError(getString(R.string.social_log_in_failed))
                                        UserSession.reportLoginFailure(
                                            this@LoginActivity,
                                            "facebook",
                                            err.errors[0].message,
                                        )
                                    }

                                    override fun onUnknownError() {
                                        showError(getString(R.string.unknown_error))
                                        UserSession.reportLoginFailure(
                                            this@LoginActivity,
                                            "facebook",
                                            "unknown error",
                                        )
                                    }

                                    override fun onLoginSuccess(response: LoginResult) {
                                        UserSession.login(
                                            this@LoginActivity,
                                            response.token,
                                            "facebook",
                                            response.user,
                                        )
                                        authenticationFlowStateHandler.onStreakSaved(StreakAuthPrompt.isJustPurchased(intent))
                                        finish()
                                    }
                                },
                        )
                    }

                    // Cancelling is only logged: no banner is shown and no failure is reported.
                    override fun onCancel() {
                        Log.d(TAG, "Facebook onCancel.")
                    }

                    // An SDK error is reported as an unknown failure without showing the banner.
                    override fun onError(error: FacebookException) {
                        Log.d(TAG, "Facebook onError.")
                        UserSession.reportLoginFailure(this@LoginActivity, "facebook", "unknown error")
                    }
                },
            )
        }
        // Opens the Facebook login with the public_profile and email read permissions. The outcome
        // returns through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, arrayListOf("public_profile", "email"))
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the catch block
            // below handles both cases.
            val account = completedTask.getResult(ApiException::class.java)
            val idToken = account?.idToken
            // Signing out locally right after taking the token means the next Google tap starts a
            // fresh sign-in instead of reusing this account.
            googleSignInClient?.signOut()

            if (idToken == null) {
                showError(getString(R.string.social_log_in_failed))
            } else {
                // The positional false is shouldRegister, matching the named arguments in the
                // Facebook call, so Google sign-in also only logs in.
                AuthService.socialAuth(
                    AuthService.SocialService.google,
                    false,
                    idToken,
                    NotificationLanguage.getLanguageCode(this),
                    object : AuthListener {
                        override fun onAuthError(err: AuthError) {
                            showError(getString(R.string.social_log_in_failed))
                            UserSession.reportLoginFailure(
                                this@LoginActivity,
                                "google",
                                err.errors[0].message,
                            )
                        }

                        override fun onUnknownError() {
                            showError(getString(R.string.unknown_error))
                            UserSession.reportLoginFailure(this@LoginActivity, "google", "unknown error")
                        }

                        override fun onLoginSuccess(response: LoginResult) {
                            UserSession.login(this@LoginActivity, response.token, "google", response.user)
                            authenticationFlowStateHandler.onStreakSaved(StreakAuthPrompt.isJustPurchased(intent))
                            finish()
                        }
                    },
                )
            }
        } catch (e: ApiException) {
            // Any other status is shown as an unknown error and reported with its numeric code in
            // the reason, for example "status code: 10" for a code of 10.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                // User cancelled
            } else {
                showError(getString(R.string.unknown_error))
                UserSession.reportLoginFailure(this, "google", "status code: ${e.statusCode}")
            }
        }
    }

    override fun onLoginSuccess(response: LoginResult) {
        binding.secondaryButton.isEnabled = true
        UserSession.login(this, response.token, "email", response.user)
        authenticationFlowStateHandler.onStreakSaved(StreakAuthPrompt.isJustPurchased(intent))
        finish()
    }

    override fun onUnknownError() {
        binding.secondaryButton.isEnabled = true
        showError(getString(R.string.unknown_error))
        UserSession.reportLoginFailure(this, "unknown", "unknown error")
    }

    companion object {
        private const val TAG = "LoginActivity"
    }

    private fun registerForgotPasswordLauncher() =
        registerForActivityResult(ForgotPasswordContract()) { shouldOpenRegisterActivity ->
            onForgotPasswordResult(shouldOpenRegisterActivity)
        }

    /**
     * A false result, which includes a plain cancel, leaves the user on this screen. The register
     * screen opened here gets no add-word extra, unlike the one opened by onRegisterClick.
     */
    private fun onForgotPasswordResult(shouldOpenRegisterActivity: Boolean) {
        if (shouldOpenRegisterActivity) {
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }
    }

    /**
     * validateInputs already hides the banner, so the network login only starts when both fields
     * are non-empty.
     */
    private fun onLoginClick(v: View) {
        // Force to Hide Error Banner
        if (validateInputs()) loginWithEmail()
    }

    private fun validateInputs(): Boolean {
        if (binding.errorBanner.isVisible) {
            binding.errorBanner.hide()
        }

        // Clear Error Messages Here
        binding.passwordField.errorMessage = ""
        // Stale field errors are cleared before each check, so fixing a field removes its message
        // on the next tap.
        binding.emailField.errorMessage = ""

        // Set Error Message
        if (binding.emailField.text.isEmpty()) {
            // Each empty field gets its own message. With an empty email and a filled password,
            // only the email field shows an error and the method returns false.
            binding.emailField.errorMessage = getString(R.string.login_screen_email_hint)
        }
        if (binding.passwordField.text.isEmpty()) {
            binding.passwordField.errorMessage = getString(R.string.common_password)
        }

        return if (binding.emailField.text.isEmpty() || binding.passwordField.text.isEmpty()) {
            // One failure report is sent per tap, even when both fields are empty.
            UserSession.reportLoginFailure(
                this,
                platform = "email",
                reason = "Username or password is empty",
            )

            false
        } else {
            true
        }
    }

    /**
     * Any visible banner is hidden first, and then the new message is shown.
     */
    fun showError(message: String) {
        if (binding.errorBanner.isVisible) {
            binding.errorBanner.hide()
        }
        binding.errorBanner.show(message)
    }
}
