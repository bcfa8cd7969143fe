package languagepage

/** The language page shown on the reference page: English-to-Spanish (first) or Spanish-to-English. */
enum class SelectedLanguagePage {
    EnglishToSpanish,
    SpanishToEnglish,
}
