/*
 * Holds the fixed navigation route string "invalidDatabase", exposed through one shared instance.
 */
package app.navigation;

public final class InvalidDatabaseRoute  {
  public static final InvalidDatabaseRoute INSTANCE = new InvalidDatabaseRoute();
  public static final String route = "invalidDatabase";

    private InvalidDatabaseRoute() {
    }

  public String getRoute() {
      return route;
   }
}
