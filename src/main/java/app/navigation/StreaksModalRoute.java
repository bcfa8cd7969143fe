/*
 * Holds the fixed navigation route string "streaksModal", exposed through one shared instance.
 */
package app.navigation;

public final class StreaksModalRoute  {
  public static final StreaksModalRoute INSTANCE = new StreaksModalRoute();
  public static final String route = "streaksModal";

    private StreaksModalRoute() {
    }

  public String getRoute() {
      return route;
   }
}
