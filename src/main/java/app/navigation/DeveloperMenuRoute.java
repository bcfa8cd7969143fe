/*
 * Holds the fixed navigation route string "developerMenu", exposed through one shared instance.
 */
package app.navigation;

public final class DeveloperMenuRoute  {
  public static final DeveloperMenuRoute INSTANCE = new DeveloperMenuRoute();
  public static final String route = "developerMenu";

    private DeveloperMenuRoute() {
    }

  public String getRoute() {
      return route;
   }
}
