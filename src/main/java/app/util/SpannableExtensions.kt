/*
 * Makes the first occurrence of a substring clickable and returns the same SpannableString for
 * chaining.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

fun SpannableString.setClickableSpan(clickablePart: String, onClickListener: () -> Unit): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickListener()
        }
    }
    // If clickablePart is absent, indexOf gives -1 and setSpan throws on the negative start.
    val startIndex = this.indexOf(clickablePart)
    val endIndex = startIndex + clickablePart.length
    this.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
