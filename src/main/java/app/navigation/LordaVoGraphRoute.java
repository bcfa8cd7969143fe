/*
 * Holds the fixed navigation route string "lordaVoGraph", exposed through one shared instance.
 */
package app.navigation;

public final class LordaVoGraphRoute  {
  public static final LordaVoGraphRoute INSTANCE = new LordaVoGraphRoute();
  public static final String route = "lordaVoGraph";

    private LordaVoGraphRoute() {
    }

  public String getRoute() {
      return route;
   }
}
