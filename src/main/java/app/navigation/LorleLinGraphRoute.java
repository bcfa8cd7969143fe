/*
 * Holds the fixed navigation route string "lorleLinGraph", exposed through one shared instance.
 */
package app.navigation;

public final class LorleLinGraphRoute  {
  public static final LorleLinGraphRoute INSTANCE = new LorleLinGraphRoute();
  public static final String route = "lorleLinGraph";

    private LorleLinGraphRoute() {
    }

  public String getRoute() {
      return route;
   }
}
