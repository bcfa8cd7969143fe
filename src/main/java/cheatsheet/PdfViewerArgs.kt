/*
 * Carries a PDF's file name and folder name through the viewer route as two string query
 * arguments. getArguments writes them, typeMap declares both for the navigation graph, and the two
 * companion readers pull them back out of a back-stack entry.
 */
package cheatsheet

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.NavArgument
import app.navigation.NavArgumentEntry
import app.navigation.RouteArguments

/** Arguments of the PDF viewer route (PdfViewerRoute): the bundled file's name and its asset folder. */
class PdfViewerArgs(private val fileName: String, private val folderName: String) : RouteArguments {

    override fun getArguments(): List<NavArgumentEntry> = listOf(
        NavArgumentEntry.QueryNavArguments(fileNameArgument, fileName),
        NavArgumentEntry.QueryNavArguments(folderNameArgument, folderName),
    )

    companion object {
        private val fileNameArgument = NavArgument("filename", NavType.StringType)
        private val folderNameArgument = NavArgument("foldername", NavType.StringType)

        // Both are declared nullable with no default, so the route still matches when one of them
        // is absent.
        fun typeMap(): List<NamedNavArgument> = listOf(fileNameArgument, folderNameArgument).map {
            navArgument(it.name) {
                type = NavType.StringType
                nullable = true
            }
        }

        // Null when the entry has no arguments or lacks the key.
        fun fileName(entry: NavBackStackEntry): String? = entry.arguments?.getString(fileNameArgument.name)

        fun folderName(entry: NavBackStackEntry): String? = entry.arguments?.getString(folderNameArgument.name)
    }
}
