/*
 * Holds the fixed navigation route string "home" behind one instance.
 */
package app.navigation;

public final class HomeRoute  {
  public static final HomeRoute INSTANCE = new HomeRoute();
  public static final String route = "home";

    private HomeRoute() {
    }

  public String getRoute() {
      return route;
   }
}
