package app.redirect

/** Where the redirect sheet was left: cancelled, the other app opened, or the language changed. */
enum class ActionSource { CANCEL, DEEPLINK, CHANGE_LANG }

/** The host that [RedirectBottomSheet] tells which way the sheet was left. */
interface RedirectListener {
    fun onRedirectItemClick(source: ActionSource)
}
