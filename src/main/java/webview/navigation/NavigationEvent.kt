package webview.navigation

import app.navigation.NavCommand

/** What a web page asks the app to do: open a screen, help, a search or a word, or log out. */
sealed interface NavigationEvent {
    data class OpenUrl(val route: NavCommand) : NavigationEvent

    data class Navigate(val command: NavCommand) : NavigationEvent

    data class OpenHelp(val url: String) : NavigationEvent

    data class Search(val query: String) : NavigationEvent

    data class OpenItem(val word: String) : NavigationEvent

    object OpenCourseList : NavigationEvent

    object Logout : NavigationEvent
}
