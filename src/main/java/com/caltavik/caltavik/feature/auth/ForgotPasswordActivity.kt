/*
 * Shows a single-field form for requesting a password reset and handles the result through
 * AuthListener callbacks. onCreate inflates the binding, applies orientation and system bar
 * colors, builds a Compose toolbar and wires the submit button to submitForm. submitForm disables
 * the button, hides any visible error banner, rejects an empty field locally, and otherwise passes
 * the text to AuthService.forgotPassword with this activity as the listener. The callbacks then
 * re-enable the button and show a success view, a field error or an error banner.
 */
package com.caltavik.caltavik.feature.auth

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import com.caltavik.caltavik.R
import com.caltavik.caltavik.network.auth.AuthError
import com.caltavik.caltavik.network.auth.AuthListener
import com.caltavik.caltavik.network.auth.AuthService
import app.util.applyOrientation
import app.util.setSystemBarsColor
import javax.inject.Inject
import passwordreset.PasswordResetSuccessView
import ui.theme.AppTheme
import app.toolbar.Toolbar
import com.caltavik.caltavik.model.LANG as Language
import language.UiLanguageAccessor
import app.viewbinding.AuthFormBinding

class ForgotPasswordActivity : HiltForgotPasswordActivity(),
  AuthListener {

  /**
   * Created without locking on first use, which happens at setContentView in onCreate.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    AuthFormBinding.inflate(layoutInflater)
  }

  @Inject
  lateinit var uiLanguageAccessor: UiLanguageAccessor

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyOrientation()
    setSystemBarsColor()
    setContentView(binding.root)
    setupToolbar()

    binding.submitButton.setOnClickListener { submitForm() }
  }

  /* ****************************************************************** *
   * AuthListener Interface
   * ****************************************************************** */

  override fun onPasswordResetSuccess() {
    // Hides the keyboard, using the form field's window token, before the success view covers the
    // form.
    val inputMethodManager =
      getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(binding.formField.windowToken, 0)

    val successView = PasswordResetSuccessView(this)

    // The success view appears in the frame with the entered email, and its callback closes the
    // activity.
    successView.show(binding.frame, email = binding.formField.text) {
      finish()
    }

    binding.submitButton.isEnabled = true
  }

  override fun onAuthError(err: AuthError) {
    // Only the first reported error chooses the message: "length" and "lookup" get their own
    // strings, and any other type falls back to the blank-field text.
    val message = when (err.errors.first().type) {
      "length" -> getString(R.string.auth_validator_error_length)
      "lookup" -> getString(R.string.auth_validator_error_lookup)
      else -> getString(R.string.auth_error_blank_form_field)
    }
    binding.formField.errorMessage = message
    binding.submitButton.isEnabled = true
  }

  override fun onUnknownError() {
    binding.submitButton.isEnabled = true
    binding.errorBanner.show(getString(R.string.auth_unknown_error))
  }

  /* ****************************************************************** *
   * Private Methods
   * ****************************************************************** */

  private fun setupToolbar() {
    binding.composeView.setContent {
      AppTheme {
        val tablet = booleanResource(id = R.bool.is_tablet)
        // Tablets in Spanish show no toolbar title
        val title = if (tablet && uiLanguageAccessor.getLanguage() == Language.ES) {
          null
        } else {
          stringResource(id = R.string.change_password)
        }

        Toolbar(
          title = title,
          navigationIcon = R.drawable.ic_toolbar_back,
          onNavigationClick = onBackPressedDispatcher::onBackPressed,
          actionText = stringResource(id = R.string.save).uppercase(),
          onActionClick = {
            setResult(RESULT_OK, ForgotPasswordContract.createResultIntent())
            finish()
          }
        )
      }
    }
  }

  private fun submitForm() {
    // Stays disabled until a response arrives, and the empty-field branch and each listener
    // callback turn it back on.
    binding.submitButton.isEnabled = false

    // Clear previous error messages.
    if (binding.errorBanner.visibility == View.VISIBLE) {
      binding.errorBanner.hide()
    }

    // Validate input.
    if (binding.formField.text.isEmpty()) {
      binding.formField.errorMessage = getString(R.string.auth_error_blank_form_field)
      binding.submitButton.isEnabled = true
      return
    }

    AuthService.forgotPassword(binding.formField.text, this)
  }
}
