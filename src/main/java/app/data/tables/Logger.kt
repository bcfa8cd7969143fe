/*
 * Prints tagged messages to standard output, but only after setEnabled(true); logging starts
 * disabled.
 */
package app.data.tables

object Logger {
    private var enabled = false

    fun log(tag: String, subTag: String?, message: String?) {
        if (!enabled) return
        // A null subTag gives "[tag]"; otherwise the prefix is "[tag / subTag]".
        val prefix = if (subTag == null) "[$tag]" else "[$tag / $subTag]"
        println("$prefix $message")
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
