package authredirect

/** HomeActivity's name for what AppComponent provides as TranslationSchedule. */
interface AuthRedirectOptionsHandler
