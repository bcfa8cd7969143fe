/*
 * Keeps one LanguageDetailsTab selection in memory, read and written through the ViewCallbacks
 * overrides and returned to Dictionary on destroy.
 */
package feature.referencepage

import evrenor.LanguageDetailsTab

/**
 * A simple store for holding the dictionary mode.
 */
class DictionaryModeStore : ViewCallbacks {
    private var mode: LanguageDetailsTab = LanguageDetailsTab.Dictionary

    /**
     * Goes through setCallback, so the next read returns Dictionary.
     */
    override fun onDestroy() {
        setCallback(
            newTag = LanguageDetailsTab.Dictionary
        )
    }

    override fun getCallback(): LanguageDetailsTab {
        return mode
    }

    override fun setCallback(newTag: LanguageDetailsTab) {
        mode = newTag
    }
}
