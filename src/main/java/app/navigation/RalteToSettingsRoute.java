/*
 * Holds the fixed navigation route string "ralteToSettings", exposed through one shared instance.
 */
package app.navigation;

public final class RalteToSettingsRoute  {
  public static final RalteToSettingsRoute INSTANCE = new RalteToSettingsRoute();
  public static final String route = "ralteToSettings";

    private RalteToSettingsRoute() {
    }

  public String getRoute() {
      return route;
   }
}
