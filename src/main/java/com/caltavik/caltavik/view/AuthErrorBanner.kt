/*
 * A top banner that inflates its layout into itself and slides in from above. show sets the
 * message, places the banner 200 pixels up and animates it to rest over 300 ms. hide animates it
 * back up the same distance before setting it GONE.
 */
package com.caltavik.caltavik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.AuthErrorBannerBinding

class AuthErrorBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: AuthErrorBannerBinding = AuthErrorBannerBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        setBackgroundResource(2131099771)
    }

    fun show(text: String) {
        binding.messageView.text = text
        translationY = -200f
        visibility = VISIBLE
        animate()
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    fun hide() {
        animate()
            .translationY(-200f)
            .setDuration(300)
            .withEndAction {
                // Runs when the slide-out ends, so the banner stays drawn while it moves.
                visibility = GONE
            }
            .start()
    }

    companion object
}
