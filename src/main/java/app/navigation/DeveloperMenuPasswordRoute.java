/*
 * Holds the fixed navigation route string "developerMenuPassword", exposed through one shared
 * singleton instance.
 */
package app.navigation;

public final class DeveloperMenuPasswordRoute  {
  public static final DeveloperMenuPasswordRoute INSTANCE = new DeveloperMenuPasswordRoute();
  public static final String route = "developerMenuPassword";

    private DeveloperMenuPasswordRoute() {
    }

  public String getRoute() {
      return route;
   }
}
