/*
 * Holds the fixed navigation route string "more" behind one instance.
 */
package app.navigation;

public final class MoreRoute  {
  public static final MoreRoute INSTANCE = new MoreRoute();
  public static final String route = "more";

    private MoreRoute() {
    }

  public String getRoute() {
      return route;
   }
}
