/*
 * Holds the fixed navigation route string "settings" behind one shared instance.
 */
package app.navigation;

public final class SettingsRoute  {
  public static final SettingsRoute INSTANCE = new SettingsRoute();
  public static final String route = "settings";

    private SettingsRoute() {
    }

  public String getRoute() {
      return route;
   }
}
