/*
 * Attaches a secondary exception to a primary one. When the Android SDK level is 19 or higher, or
 * cannot be read, it uses Throwable.addSuppressed; otherwise it defers to the inherited a.
 */
package app.compat

import la.a_2

abstract class ThrowableSuppressionCompat : a_2() {
    override fun a(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }

    private fun isSdkAtLeast(version: Int): Boolean {
        val sdk = BuildVersion.sdkInt
        // A null level, meaning reflection failed or the value was not positive, counts as new
        // enough.
        return sdk == null || sdk >= version
    }

    private object BuildVersion {
        @JvmField
        val sdkInt = run {
            try {
                val sdkIntField = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                sdkIntField.get(null) as? Int
            } catch (ignored: Throwable) {
                null
            }
        }?.takeIf { it > 0 }
    }

}
