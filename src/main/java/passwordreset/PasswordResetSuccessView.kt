/*
 * Builds a vertical panel saying the reset mail went to the given address, with a done button that
 * runs the caller's callback. show adds the text and the button, then adds the panel to the
 * container at match-parent size, so it covers the form beneath it.
 */
package passwordreset

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.caltavik.caltavik.R

/**
 * Tells that the password reset mail was sent to [show]'s address, over the form; its button
 * calls back.
 */
class PasswordResetSuccessView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        setBackgroundColor(context.getColor(R.color.surfaceBright))
        // Being clickable, the panel consumes the taps that would otherwise reach the form it
        // covers.
        isClickable = true
    }

    /**
     * Call this once per instance. A second call adds another text and button, then re-adds a view
     * that already has a parent, which makes addView throw.
     */
    fun show(container: ViewGroup, email: String, onDone: () -> Unit) {
        addView(TextView(context).apply { text = context.getString(R.string.password_reset_sent, email) })
        addView(Button(context).apply {
            setText(R.string.password_reset_done)
            setOnClickListener { onDone() }
        })
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
