/*
 * Wraps a labeled text entry and an error line, tinting the entry's background red for an error,
 * indigo when valid and grey-blue otherwise. The init block reads a hint and an input-type code
 * from styled attributes and chooses a password, email or person-name entry. Callers change state
 * through the errorMessage setter, clearError and markValid. A non-empty message shows the error
 * line with error styling. An empty one restores valid styling if isValid is set, or otherwise
 * hides the error line and resets to normal.
 */
package com.caltavik.caltavik.view.formfield

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.caltavik.caltavik.R
import app.viewbinding.FormFieldBinding
import state.FormFieldState
import app.di.StyleableAttrIds

/**
 * Provide a custom-styles, labeled form field view and encapsulate
 * the logic for displays. Includes lifetime of one error message.
 */
class FormFieldView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this view as parent attaches the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = FormFieldBinding.inflate(
        LayoutInflater.from(this.context),
        this
    )

    /** Tracks whether the field should show a persistent valid state. */
    private var isValid: Boolean = false

    init {
        // The error line starts hidden, and only a non-empty errorMessage makes it visible.
        binding.errorView.visibility = View.GONE
        val iconAttrs: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttrIds.formField,
            0,
            0
        )
        binding.formFieldEntry.hint = iconAttrs.getString(0)
        // Index 1 holds the input-type code; when it is unset it defaults to 1, which takes the
        // person-name branch.
        when (iconAttrs.getInt(1, ANDROID_INPUT_TYPE_NAME)) {
            ANDROID_INPUT_TYPE_PASSWORD_VALUE -> {
                binding.formFieldEntry.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                // The transformation method masks the typed characters.
                binding.formFieldEntry.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            ANDROID_INPUT_TYPE_EMAIL_VALUE -> {
                binding.formFieldEntry.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            else -> {
                binding.formFieldEntry.inputType = InputType.TYPE_TEXT_VARIATION_PERSON_NAME
            }
        }
        // Recycled only after both values have been read, since the array must not be used
        // afterwards.
        iconAttrs.recycle()
        val quicksandBoldTypeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        binding.formFieldEntry.typeface = quicksandBoldTypeface
    }

    private fun setStyle(state: FormFieldState) {
        val colorValues: IntArray = when (state) {
            FormFieldState.ERROR -> intArrayOf(ContextCompat.getColor(context, R.color.red400))
            FormFieldState.VALID -> intArrayOf(ContextCompat.getColor(context, R.color.indigo400))
            else -> intArrayOf(ContextCompat.getColor(context, R.color.greyBlue400))
        }
        val colorStates = arrayOf(intArrayOf(android.R.attr.state_enabled))
        binding.formFieldEntry.backgroundTintList = ColorStateList(colorStates, colorValues)
    }

    /**
     * Provides a bool specifying whether an error message is currently set.
     */
    val hasText: Boolean
        get() = binding.errorView.text.isNotEmpty()

    /** Clears any error, and hides the error view and highlight style. */
    fun clearError() {
        isValid = false
        // Goes through the errorMessage setter; because isValid was just cleared, this hides the
        // error line and resets the normal tint.
        errorMessage = ""
    }

    /**
     * Marks the field as valid.
     *
     * Any error message text that has been set is cleared.
     */
    fun markValid() {
        // Only the text is emptied here, and the error line's visibility is left unchanged.
        if (binding.errorView.text.isNotEmpty()) {
            // clear potential stale message set by client
            binding.errorView.text = ""
        }
        setStyle(FormFieldState.VALID)
        // Remembered so that a later empty errorMessage restores valid styling instead of normal
        // styling.
        isValid = true
    }

    val text: String
        get() = binding.formFieldEntry.text.toString()

    val textView:AppCompatEditText
        get() = binding.formFieldEntry

    var errorMessage: String
        get() = binding.errorView.text.toString()
        set(errorMessage) {
        if (errorMessage.isEmpty()) {
            // clear style as well
            binding.errorView.text = errorMessage
            // For example, markValid, then errorMessage = "x", then errorMessage = "" leaves
            // isValid true, so the field returns to the indigo tint.
            if (isValid) {
                markValid()
            } else {
                binding.errorView.visibility = View.GONE
                setStyle(FormFieldState.NORMAL)
            }
        } else {
            binding.errorView.visibility = View.VISIBLE
            binding.errorView.text = errorMessage
            setStyle(FormFieldState.ERROR)
        }
        }

    companion object {
        /**
         * These codes are matched against the attribute at index 1, and 1 is also the fallback
         * when that attribute is missing.
         */
        private const val ANDROID_INPUT_TYPE_NAME = 1
        private const val ANDROID_INPUT_TYPE_PASSWORD_VALUE = 2
        private const val ANDROID_INPUT_TYPE_EMAIL_VALUE = 3
    }
}
