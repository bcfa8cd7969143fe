/*
 * Lists the tabs of the language details screen, each with a title string resource, an icon
 * resource and an isNew flag that every entry leaves at its default false. labelFor turns a tab
 * into a fixed English label that is separate from its string resource.
 */
package evrenor

import app.R

enum class LanguageDetailsTab(val titleRes: Int, val iconRes: Int, val isNew: Boolean = false) {
    Dictionary(titleRes = R.string.dictionary, iconRes = R.drawable.translate),
    Conjugation(titleRes = R.string.conjugation, iconRes = R.drawable.auto_stories),
    Example(titleRes = R.string.example, iconRes = R.drawable.format_quote),
    Pronunciation(titleRes = R.string.pronunciation, iconRes = R.drawable.record_voice_over),
    Phrases(titleRes = R.string.phrases, iconRes = R.drawable.format_quote);

    companion object {
        /**
         * Declared as an extension inside the companion, so callers need the companion in scope to
         * use it. Two labels differ from the entry names: Dictionary gives "Translation" and
         * Example gives "Examples".
         */
        fun LanguageDetailsTab.labelFor(): String {
            val tabLabel = when (this) {
                Dictionary -> "Translation"
                Conjugation -> "Conjugation"
                Example -> "Examples"
                Pronunciation -> "Pronunciation"
                Phrases -> "Phrases"
            }
            return tabLabel
        }
    }
}
