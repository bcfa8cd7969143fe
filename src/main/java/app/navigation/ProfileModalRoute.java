/*
 * Holds the fixed navigation route string "profileModal", exposed through one shared instance.
 */
package app.navigation;

public final class ProfileModalRoute  {
  public static final ProfileModalRoute INSTANCE = new ProfileModalRoute();
  public static final String route = "profileModal";

    private ProfileModalRoute() {
    }

  public String getRoute() {
      return route;
   }
}
