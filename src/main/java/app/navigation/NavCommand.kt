package app.navigation

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions as buildNavOptions

/**
 * Where to navigate: a route with its query arguments filled in, and the options to navigate with.
 */
class NavCommand private constructor(val route: String, val navOptions: NavOptions?) {

    /**
     * Arguments are appended in the order given, as "route?name=value&name=value".
     */
    open class RouteBuilder(private val route: String) {
        private val arguments = mutableListOf<NavArgumentEntry>()
        private var options: NavOptions? = null

        fun argument(args: RouteArguments) = apply { arguments += args.arguments.filterIsInstance<NavArgumentEntry>() }

        fun withArguments(args: RouteArguments) = argument(args)

        fun navOptions(block: NavOptionsBuilder.() -> Unit) = apply { options = buildNavOptions(block) }

        fun navigationOptions(block: NavOptionsBuilder.() -> Unit) = navOptions(block)

        fun build() = NavCommand(
            if (arguments.isEmpty()) route else route + "?" + arguments.joinToString("&") { it.getName() },
            options,
        )
    }

    class Builder(route: String) : RouteBuilder(route)
}
