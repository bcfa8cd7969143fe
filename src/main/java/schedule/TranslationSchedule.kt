package schedule

import authredirect.AuthRedirectOptionsHandler

/** Provided once by AppComponent to HomeActivity and the translation view model; neither calls a member of it yet. */
class TranslationSchedule : AuthRedirectOptionsHandler
