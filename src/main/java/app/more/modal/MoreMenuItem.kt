/*
 * Lists the More menu entries, each pairing an icon and a title resource with the navigation route
 * string that the entry targets.
 */
package app.more.modal

import app.R
import app.navigation.CheatSheetRoute
import app.navigation.ConjugationDrillRoute
import app.navigation.DictionaryRalteToRoute
import app.navigation.PronunciationRoute
import app.navigation.WritingCoachRoute

enum class MoreMenuItem(
    val iconRes: Int,
    val titleRes: Int,
    val target: String,
    val isHighlighted: Boolean = false
) {
    ConjugationDrill(R.drawable.ic_wrench_24, R.string.conjugation_drill, ConjugationDrillRoute.route),
    RalteTo(R.drawable.ic_calendar_24, R.string.word_of_the_day, DictionaryRalteToRoute.route),
    Pronunciation(R.drawable.ic_mouth_24, R.string.pronunciation, PronunciationRoute.route),
    /**
     * WritingCoach and CheatSheets are the only entries passing true for isHighlighted; the other
     * three keep the false default.
     */
    WritingCoach(R.drawable.ic_pencil_24, R.string.writing_coach_title, WritingCoachRoute.route, true),
    CheatSheets(R.drawable.ic_file_24, R.string.cheat_sheets, CheatSheetRoute.route, true)
}
