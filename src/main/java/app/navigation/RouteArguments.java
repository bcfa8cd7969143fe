/*
 * Declares one accessor that returns an untyped list of arguments.
 */
package app.navigation;

import java.util.List;

public interface RouteArguments {
   List getArguments();
}
