/*
 * Shows the sign-up screen and offers three ways to create an account: a form sent to AuthService,
 * Facebook login and Google sign-in. Each path ends the same way on success: it calls
 * UserSession.signUp, tells the injected prompt handler the streak was saved, and finishes the
 * activity. Text typed into the username and email fields passes through debounced Rx streams into
 * availability checks, whose answers come back through the AuthListener callbacks this activity
 * implements. The submit button is disabled while a create request is pending, and each
 * create-result callback turns it back on. Page views are tracked on resume, except just after an
 * orientation change, which is detected with the orientation saved across recreation.
 */
package com.caltavik.caltavik.feature.auth

import com.facebook.login.LoginManager as FacebookLoginManager
import com.facebook.login.LoginResult as FacebookLoginResult
import com.facebook.CallbackManager as FacebookCallbackManager
import com.facebook.FacebookException as FacebookError
import com.facebook.FacebookCallback as FacebookLoginCallback

import com.google.android.gms.tasks.Task as SignInTask

import analytics.AnalyticsInteractor as PageViewTracker

import analytics2.NotificationLanguage
import analytics2.TlsSetup
import analytics2.UserSession

import app.util.applyOrientation
import app.util.setClickableSpan
import app.util.setSystemBarsColor

import app.viewbinding.AccountFormBinding

import io.reactivex.rxjava3.core.Observable as ChangeObservable

import schedulers.MainThreadScheduler

import streaks2.StreakAuthPrompt

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.browser.BrowserActivity.Companion.launch
import com.caltavik.caltavik.network.auth.AuthError
import com.caltavik.caltavik.network.auth.AuthListener
import com.caltavik.caltavik.network.auth.AuthService
import com.caltavik.caltavik.network.auth.CreateUserResponse
import com.caltavik.caltavik.network.auth.LoginResult
import com.caltavik.caltavik.view.formfield.FormFieldView

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Acts as its own AuthListener for form registration and the availability checks, so those replies
 * update this activity's views directly.
 */
class RegisterActivity : HiltRegisterActivity(), AuthListener {

    /**
     * Created lazily because layoutInflater is only usable once the activity is attached; NONE
     * skips synchronization since the binding is only touched from main-thread lifecycle and
     * listener code.
     */
    private val binding: AccountFormBinding by lazy(LazyThreadSafetyMode.NONE) {
        AccountFormBinding.inflate(layoutInflater)
    }

    /**
     * Drives the streak-related titles, the page-view category, and gets onStreakSaved after any
     * successful sign-up.
     */
    @Inject lateinit var authenticationFlowStateHandler: StreakAuthPrompt
    @Inject lateinit var generalAnalyticsInteractor: PageViewTracker
    /**
     * Stays null until the Facebook button is tapped; onActivityResult forwards results to it only
     * when it exists.
     */
    private var facebookCallbackManager: FacebookCallbackManager? = null
    /**
     * Holds ORIENTATION_UNDEFINED until the first onResume, then the last seen orientation, and
     * survives recreation through the saved-state bundle.
     */
    private var previousOrientation = Configuration.ORIENTATION_UNDEFINED
    private var googleSignInClient: GoogleSignInClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyOrientation()
        setSystemBarsColor()
        setContentView(binding.root)

        // Replaces the default title when the launching intent comes from the add-word flow; the
        // check at 125 runs later and can overwrite it again.
        if (StreakAuthPrompt.isFromZenveRex(intent)) {
            binding.titleText.text = getString(R.string.streak_v2_add_word_to_vocab_list)
        }

        TlsSetup.initialize(this)

        binding.cancelButton.setOnClickListener {
            binding.cancelButton.visibility = View.GONE
            binding.section.visibility = View.VISIBLE
        }
        // Hands both launch flags on to LoginActivity so the login screen keeps the same context,
        // then finishes so this screen is not left on the back stack.
        binding.saveButton.setOnClickListener {
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.putExtra("justPurchased", StreakAuthPrompt.isJustPurchased(intent))
            loginIntent.putExtra("EXTRA_IS_FROM_ADD_WORD_TO_LIST", StreakAuthPrompt.isFromZenveRex(intent))
            startActivity(loginIntent)
            finish()
        }
        binding.header.facebookButton.setOnClickListener { startFacebookLogin() }

        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        // Stored so the Google button can build its sign-in intent and handleGoogleSignInResult
        // can sign the client out afterwards.
        googleSignInClient = GoogleSignIn.getClient(this, options)

        binding.footer.googleButton.setOnClickListener {
            val signInIntent = googleSignInClient?.signInIntent
            if (signInIntent != null) {
                // The request code 9001 must match the check in onActivityResult, which is how the
                // Google result is told apart from Facebook's.
                startActivityForResult(signInIntent, 9001)
            }
        }
        // deleteButton serves as the form's submit button; validateForm decides whether a create
        // request is actually sent.
        binding.deleteButton.setOnClickListener { validateForm() }

        binding.header.headerText.text = getString(R.string.registerHeaderText)
        binding.footer.footerText.text = getString(R.string.registerFooterText)

        setupLegalLinks()

        // debounce holds a value back until the text has been still for 250 ms, so typing "abc"
        // quickly triggers one check, not three. RxJava's debounce emits on its computation
        // scheduler, so observeOn moves the check back to the main thread before it touches views.
        val unc = createTextChanges(binding.phoneField)
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
        // The emitted text is ignored because checkUsername reads the current field value itself.
        unc.subscribe({ _ -> checkUsername() }, { it.printStackTrace() })

        val em = createTextChanges(binding.emailField)
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
        em.subscribe({ _ -> checkEmail() }, { it.printStackTrace() })

        // Language code "es" picks streak_v2_save_settings, and any other code picks
        // streak_v2_save_your_streak.
        if (authenticationFlowStateHandler.isSecondaryFlag()) {
            binding.titleText.text = getString(
                if (NotificationLanguage.getLanguageCode(this) == "es") {
                    R.string.streak_v2_save_settings
                } else {
                    R.string.streak_v2_save_your_streak
                }
            )
        }

        binding.backButton.setOnClickListener { finish() }
    }

    /**
     * Saves the orientation so that, after recreation, onResume can compare it with the new
     * configuration.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("previousScreenOrientation", previousOrientation)
        super.onSaveInstanceState(outState)
    }

    /**
     * Android calls this after onStart and before onResume, so the restored value is already in
     * place when onResume compares it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        previousOrientation = savedInstanceState.getInt("previousScreenOrientation");
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Example: a first launch in portrait finds UNDEFINED, stores portrait and tracks the page.
     * After a rotation to landscape, the restored portrait differs from landscape, so landscape is
     * stored and tracking is skipped. Returning from another screen in the same orientation tracks
     * again.
     */
    override fun onResume() {
        super.onResume()
        // Skip page-view tracking when resuming after an orientation change
        if (previousOrientation == Configuration.ORIENTATION_UNDEFINED) {
            previousOrientation = resources.configuration.orientation
        } else if (previousOrientation != resources.configuration.orientation) {
            previousOrientation = resources.configuration.orientation
            return
        }
        // The category depends on isFromAddWordFlag; the last argument is true on non-tablet
        // configurations.
        generalAnalyticsInteractor.trackPageView(
            if (authenticationFlowStateHandler.isFromAddWordFlag()) {
                "onboarding"
            } else {
                "sign_up"
            },
            "sign_up",
            null,
            null,
            "RegisterActivity",
            !baseContext.resources.getBoolean(R.bool.is_tablet)
        )
    }

    /**
     * Turns the terms and privacy labels inside the legal text into tappable spans, each opening
     * its page through BrowserActivity's launch with the label text.
     */
    private fun setupLegalLinks() {

        val legalText = SpannableString(getString(R.string.registerLegalText))

        val termsLabel = getString(R.string.registerLegalLabelTerms)
        legalText.setClickableSpan(termsLabel) {
            launch(
                    "https://www.app.example/company/tos",
                    getString(R.string.registerLegalLabelTerms)
            )
        }

        val privacyLabel = getString(R.string.registerLegalLabelPrivacy)
        legalText.setClickableSpan(privacyLabel) {
            launch(
                    "https://www.app.example/company/privacy",
                    getString(R.string.registerLegalLabelPrivacy)
            )
        }

        binding.statusText.text = legalText
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable spans.
        binding.statusText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Clears all three errors first, so only messages from this run stay visible, and then marks
     * each empty field as required.
     */
    private fun validateForm() {
        binding.nameField.errorMessage = ""
        binding.phoneField.errorMessage = ""
        binding.emailField.errorMessage = ""

        if (binding.phoneField.text.isEmpty()) {
            binding.phoneField.errorMessage = getString(R.string.userNameRequired)
        }

        if (binding.emailField.text.isEmpty()) {
            binding.emailField.errorMessage = getString(R.string.emailRequired)
        }

        if (binding.nameField.text.isEmpty()) {
            binding.nameField.errorMessage = getString(R.string.nameRequired)
        }

        // A create request is sent only when hasText is false on all three fields. Otherwise a
        // sign-up failure is reported and the availability checks below are run again.
        if (!binding.phoneField.hasText && !binding.nameField.hasText && !binding.emailField.hasText) {
            binding.deleteButton.isEnabled = false
            submitRegistration()
            return
        }

        UserSession.reportSignUpFailure(this, "email", "Username, email or password is empty")

        if (!binding.emailField.hasText) {
            checkEmail()
        }
        if (!binding.phoneField.hasText) {
            checkUsername()
        }
    }

    private fun submitRegistration() {
        // Stays disabled until onUserRegistered, onAuthError or onUnknownError turns it back on,
        // which prevents overlapping create requests.
        binding.deleteButton.isEnabled = false
        // The arguments go in this order: phoneField text, emailField text, nameField text, then
        // the language code; the reply arrives through this activity's AuthListener methods.
        AuthService.createUser(
            binding.phoneField.text,
            binding.emailField.text,
            binding.nameField.text,
                NotificationLanguage.getLanguageCode(this),
            this
        )
    }

    /**
     * Success from the form path. It stores the returned token and user, passes on the
     * just-purchased flag from the launch intent, and closes the screen.
     */
    override fun onUserRegistered(response: CreateUserResponse) {
        binding.deleteButton.isEnabled = true

        UserSession.signUp(this, response.token, "email", response.user)

        authenticationFlowStateHandler.onStreakSaved(StreakAuthPrompt.isJustPurchased(intent))

        finish()
    }

    override fun onAuthError(err: AuthError) {
        binding.deleteButton.isEnabled = true

        val errors = err.errors
        // An empty error list has no details to show on the fields, so it falls back to the
        // generic banner.
        if (errors.isNotEmpty()) {
            // Only the first error's message is reported, but the loop below applies every entry.
            UserSession.reportSignUpFailure(this, "email", err.errors[0].message)

            for (details in errors) {
                // The error type picks the message, and the field picks the form field: "email"
                // goes to emailField, "password" to nameField, and any other field name to
                // phoneField. For example, lookup/email shows emailUsed on emailField. Types other
                // than the four listed are ignored.
                when (details.type) {
                    "presence" -> when (details.field) {
                        "email" -> binding.emailField.errorMessage = getString(R.string.emailRequired)
                        "password" -> binding.nameField.errorMessage = getString(R.string.nameRequired)
                        else -> binding.phoneField.errorMessage = getString(R.string.userNameRequired)
                    }
                    "length" -> when (details.field) {
                        "email" -> binding.emailField.errorMessage = getString(R.string.nameTooShort)
                        "password" -> binding.nameField.errorMessage = getString(R.string.passwordInvalid)
                        else -> binding.phoneField.errorMessage = getString(R.string.userNameShort)
                    }
                    "format" -> when (details.field) {
                        "email" -> binding.emailField.errorMessage = getString(R.string.userNameInvalid)
                        "password" -> binding.nameField.errorMessage = getString(R.string.passwordInvalid)
                        else -> binding.phoneField.errorMessage = getString(R.string.userNameInvalidError)
                    }
                    "lookup" -> when (details.field) {
                        "email" -> binding.emailField.errorMessage = getString(R.string.emailUsed)
                        "password" -> binding.nameField.errorMessage = getString(R.string.passwordInvalid)
                        else -> binding.phoneField.errorMessage = getString(R.string.userNameTakenError)
                    }
                }
            }
        } else {
            showUnknownError()
        }
    }

    override fun onUnknownError() {
        binding.deleteButton.isEnabled = true
        showUnknownError()
    }

    /**
     * Hides any visible banner before showing the generic one, and reports the failure with the
     * "unknown" method.
     */
    private fun showUnknownError() {
        hideErrorBanner()
        binding.errorBanner.show(getString(R.string.registerUnknownError))
        UserSession.reportSignUpFailure(this, "unknown", "unknown error")
    }

    /**
     * The reply to verifyUsername from checkUsername. It marks the field valid, or shows the
     * taken-username error.
     */
    override fun onUsernameVerificationCheck(isValid: Boolean) {
        if (isValid) {
            binding.phoneField.markValid()
        } else {
            binding.phoneField.errorMessage = getString(R.string.userNameTakenError)
        }
    }

    override fun onEmailVerificationCheck(isValid: Boolean) {
        if (isValid) {
            binding.emailField.markValid()
        } else {
            binding.emailField.errorMessage = getString(R.string.emailUsed)
        }
    }

    /**
     * Emits the field's full current text after each change. The observable never completes, and
     * the listener stays attached for the life of the view.
     */
    private fun createTextChanges(formField: FormFieldView): ChangeObservable<String> {
        return ChangeObservable.create { emitter ->
            formField.textView.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    emitter.onNext(formField.text)
                }
            })
        }
    }

    /**
     * An empty field clears its error and the banner without a network call. Otherwise the result
     * comes back through onEmailVerificationCheck.
     */
    private fun checkEmail() {

        if (binding.emailField.text.isEmpty()) {
            hideErrorBanner()
            binding.emailField.clearError()
            return
        }

        AuthService.verifyEmail(binding.emailField.text, this)
    }

    /**
     * Mirrors checkEmail for phoneField; the reply comes back through onUsernameVerificationCheck.
     */
    private fun checkUsername() {

        if (binding.phoneField.text.isEmpty()) {
            hideErrorBanner()
            binding.phoneField.clearError()
            return
        }

        AuthService.verifyUsername(binding.phoneField.text, this)
    }

    private fun startFacebookLogin() {
        // A fresh callback manager is created on every tap and registered with the shared
        // LoginManager instance, so only the latest manager receives forwarded results.
        facebookCallbackManager = FacebookCallbackManager.Factory.create()
        FacebookLoginManager.getInstance().registerCallback(
            facebookCallbackManager,
            object : FacebookLoginCallback<FacebookLoginResult> {
                override fun onCancel() {
                    Log.d("RegisterActivity", "Facebook onCancel.")
                }

                override fun onError(error: FacebookError) {
                    Log.d("RegisterActivity", "Facebook onError.")
                    UserSession.reportSignUpFailure(
                        this@RegisterActivity,
                        "facebook",
                        "unknown error"
                    )
                }

                override fun onSuccess(result: FacebookLoginResult) {
                    Log.d("RegisterActivity", "Facebook onSuccess")
                    // Exchanges the Facebook access token with the backend. The callbacks here
                    // belong to an anonymous listener, so the form button state is left unchanged.
                    AuthService.socialAuth(
                            AuthService.SocialService.facebook,
                            true,
                            result.accessToken.token,
                        NotificationLanguage.getLanguageCode(this@RegisterActivity),
                            object : AuthListener {
                                override fun onAuthError(err: AuthError) {
                                    hideErrorBanner()
                                    binding.errorBanner
                                        .show(getString(R.string.registerSocialError))
                                    UserSession.reportSignUpFailure(
                                            this@RegisterActivity,
                                        "facebook",
                                        err.errors.firstOrNull()?.message ?: "unknown error"
                                    )
                                }

                                override fun onLoginSuccess(response: LoginResult) {
                                    UserSession.signUp(
                                            this@RegisterActivity,
                                        response.token,
                                        "facebook",
                                        response.user
                                    )
                                    authenticationFlowStateHandler
                                            .onStreakSaved(StreakAuthPrompt.isJustPurchased(intent))
                                    finish()
                                }

                                // showUnknownError already reports an "unknown" failure, so this
                                // path reports twice: once as unknown and once under "facebook".
                                override fun onUnknownError() {
                                    showUnknownError()
                                    UserSession.reportSignUpFailure(
                                            this@RegisterActivity,
                                        "facebook",
                                        "unknown error"
                                    )
                                }
                            }
                    )
                }
            })

        // Opens the Facebook login UI. Its result returns through onActivityResult, which passes
        // it to the callback manager registered above.
        FacebookLoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("public_profile", "email")
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs for every result; the Facebook SDK's callback manager handles only the results that
        // belong to it.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9001) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * getResult throws ApiException when the sign-in did not succeed, which sends control to the
     * catch block.
     */
    private fun handleGoogleSignInResult(completedTask: SignInTask<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            val idToken = account?.idToken
            // Signs the Google client out as soon as the ID token has been read, before the
            // backend call, so the client keeps no signed-in account.
            googleSignInClient?.signOut()
            if (idToken != null) {
                AuthService.socialAuth(
                        AuthService.SocialService.google,
                        true,
                        idToken,
                    NotificationLanguage.getLanguageCode(this),
                        object : AuthListener {
                            override fun onAuthError(err: AuthError) {
                                hideErrorBanner()
                                binding.errorBanner.show(getString(R.string.registerSocialError))
                                UserSession.reportSignUpFailure(
                                        this@RegisterActivity,
                                    "google",
                                    err.errors.firstOrNull()?.message ?: "unknown error"
                                )
                            }

                            override fun onLoginSuccess(response: LoginResult) {
                                UserSession.signUp(
                                        this@RegisterActivity,
                                    response.token,
                                    "google",
                                    response.user
                                )
                                authenticationFlowStateHandler
                                        .onStreakSaved(StreakAuthPrompt.isJustPurchased(intent))
                                finish()
                            }

                            override fun onUnknownError() {
                                showUnknownError()
                                UserSession.reportSignUpFailure(
                                        this@RegisterActivity,
                                    "google",
                                    "unknown error"
                                )
                            }
                        }
                )
            } else {
                // Without an ID token there is nothing to send to the backend, so only the
                // social-error banner is shown.
                hideErrorBanner()
                binding.errorBanner.show(getString(R.string.registerSocialError))
            }
        } catch (e: ApiException) {
            if (e.statusCode == 12501) {
                // sign-in cancelled by the user
            } else {
                // Any other status shows the generic banner and reports the numeric status code
                // under "google".
                showUnknownError()
                UserSession.reportSignUpFailure(
                    this,
                    "google",
                    "status code: " + e.statusCode
                )
            }
        }
    }

    /**
     * Calls hide only when the banner is showing; callers use this before showing a new message.
     */
    private fun hideErrorBanner() {
        if (binding.errorBanner.visibility == View.VISIBLE) {
            binding.errorBanner.hide()
        }
    }

    companion object
}
