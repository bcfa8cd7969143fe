/*
 * Classifies a navigation back stack entry by matching its destination's route string against
 * route constants, either one at a time or through the private route lists. Each predicate is an
 * exact string comparison or a list membership test, so an entry belongs to a group only when its
 * route equals one of the listed strings. compareTabOrder ranks two entries by the fixed positions
 * that tabIndex assigns.
 */
package app.navigation2

import androidx.navigation.NavBackStackEntry
import app.navigation.ConjugationDrillRoute
import app.navigation.CheatSheetRoute
import app.navigation.DeveloperMenuRoute
import app.navigation.DictionaryRalteToRoute
import app.navigation.GrammarRoute
import app.navigation.HomeRoute
import app.navigation.NorsaBexRoute
import app.navigation.LearnRoute
import app.navigation.LegalRoute
import app.navigation.SylaVikDestination
import app.navigation.ManageAccountRoute
import app.navigation.PdfViewerRoute
import app.navigation.PremiumSettingsRoute
import app.navigation.PremiumSinglePlanRoute
import app.navigation.PronunciationRoute
import app.navigation.ReferencePageDestination
import app.navigation.SettingsRoute
import app.navigation.VocabularyRoute
import app.navigation.LorleLinDestination
import app.navigation.WritingCoachRoute

private val tabRoutes = listOf(
    PremiumSettingsRoute.route,
    LegalRoute.route,
    ManageAccountRoute.route,
    DeveloperMenuRoute.route
)

/**
 * Holds route patterns rather than filled-in paths, because destination.route reports the template
 * a destination was declared with, so entries that carry arguments still match.
 */
private val bottomBarRoutes = listOf(
    ReferencePageDestination.routePattern,
    SylaVikDestination.routePattern
)

/**
 * Spreads bottomBarRoutes in, so every bottom-bar route also counts as main flow; this relies on
 * bottomBarRoutes being initialized first, which its earlier position in the file ensures.
 */
private val mainRoutes = listOf(
    HomeRoute.route,
    LearnRoute.route,
    VocabularyRoute.route,
    GrammarRoute.route,
    ConjugationDrillRoute.route,
    WritingCoachRoute.route,
    DictionaryRalteToRoute.route,
    PronunciationRoute.route,
    CheatSheetRoute.routeWithParams,
    *bottomBarRoutes.toTypedArray()
)

private val topLevelRoutes = listOf(
    LearnRoute.route,
    VocabularyRoute.route,
    GrammarRoute.route,
    ConjugationDrillRoute.route,
    WritingCoachRoute.route
)

fun NavBackStackEntry.compareTabOrder(
    targetState: NavBackStackEntry
): Int {
    // Int.compareTo returns -1, 0 or 1, so going from LearnRoute (1) to GrammarRoute (3) gives -1,
    // and two unlisted routes compare as equal.
    return tabIndex().compareTo(targetState.tabIndex())
}

fun NavBackStackEntry.tabIndex(): Int {
    // Any route not listed, including HomeRoute.route, maps to 0 and so sorts before every listed
    // screen.
    return when (destination.route) {
        LearnRoute.route -> 1
        VocabularyRoute.route -> 2
        GrammarRoute.route -> 3
        ConjugationDrillRoute.route -> 4
        DictionaryRalteToRoute.route -> 5
        PronunciationRoute.route -> 6
        WritingCoachRoute.route -> 7
        CheatSheetRoute.routeWithParams -> 8
        else -> 0
    }
}

fun NavBackStackEntry.isInMainFlow(): Boolean {
    return destination.route in mainRoutes
}

fun NavBackStackEntry.isBottomBarRoute(): Boolean {
    return destination.route in bottomBarRoutes
}

fun NavBackStackEntry.isHomeRoute(): Boolean {
    return destination.route == HomeRoute.route
}

fun NavBackStackEntry.isSearchRoute(): Boolean {
    return destination.route == NorsaBexRoute.route
}

fun NavBackStackEntry.isSettingsRoute(): Boolean {
    return destination.route == PdfViewerRoute.routeWithParams
}

fun NavBackStackEntry.isProfileRoute(): Boolean {
    return destination.route == PremiumSinglePlanRoute.routeWithParams
}

fun NavBackStackEntry.isTabRoute(): Boolean {
    return destination.route in tabRoutes
}

fun NavBackStackEntry.isFlashcardsRoute(): Boolean {
    return destination.route == SettingsRoute.route
}

fun NavBackStackEntry.isPracticeRoute(): Boolean {
    return destination.route == LorleLinDestination.route
}

fun NavBackStackEntry.isTopLevelRoute(): Boolean {
    // Narrower than tabIndex: DictionaryRalteToRoute, PronunciationRoute and CheatSheetRoute have
    // tab positions but are not top-level.
    return destination.route in topLevelRoutes
}
