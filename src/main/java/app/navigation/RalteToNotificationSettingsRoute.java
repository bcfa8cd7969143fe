/*
 * Holds the fixed navigation route string "ralteToNotificationSettings", exposed through one
 * shared singleton instance for navigation.
 */
package app.navigation;

public final class RalteToNotificationSettingsRoute  {
  public static final RalteToNotificationSettingsRoute INSTANCE = new RalteToNotificationSettingsRoute();
  public static final String route = "ralteToNotificationSettings";

    private RalteToNotificationSettingsRoute() {
    }

  public String getRoute() {
      return route;
   }
}
