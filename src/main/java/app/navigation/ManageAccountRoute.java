/*
 * Holds the fixed navigation route string "manageAccount", exposed through one shared instance.
 */
package app.navigation;

public final class ManageAccountRoute  {
  public static final ManageAccountRoute INSTANCE = new ManageAccountRoute();
  public static final String route = "manageAccount";

    private ManageAccountRoute() {
    }

  public String getRoute() {
      return route;
   }
}
