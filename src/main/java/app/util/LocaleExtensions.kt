/*
 * Only the language code of the first configured locale is compared, so regional variants such as
 * en-GB or es-MX also match.
 */
package app.util

import android.content.res.Configuration
import java.util.Locale

fun Configuration.isEnglish(): Boolean {
    return locales.get(0).language == Locale("en").language
}

fun Configuration.isSpanish(): Boolean {
    return this.locales.get(0).language == Locale("es").language
}
