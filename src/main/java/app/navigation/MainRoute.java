/*
 * Holds the fixed navigation route string "main" behind one instance.
 */
package app.navigation;

public final class MainRoute  {
  public static final MainRoute INSTANCE = new MainRoute();
  public static final String route = "main";

    private MainRoute() {
    }

  public String getRoute() {
      return route;
   }
}
