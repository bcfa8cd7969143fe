package Jb

/** Minified name of Kotlin's StringsKt. */
object n_2 {
    fun r0(s: String, prefix: CharSequence): String = s.removePrefix(prefix)
}
