/*
 * Holds the fixed navigation route string "premiumSettings", exposed through one shared instance.
 */
package app.navigation;

public final class PremiumSettingsRoute  {
  public static final PremiumSettingsRoute INSTANCE = new PremiumSettingsRoute();
  public static final String route = "premiumSettings";

    private PremiumSettingsRoute() {
    }

  public String getRoute() {
      return route;
   }
}
