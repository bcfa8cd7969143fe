/*
 * Supplies the cheat-sheet route and a parameterized variant of it, built once when the class
 * loads.
 */
package app.navigation;

public final class CheatSheetRoute  {
  public static final CheatSheetRoute INSTANCE = new CheatSheetRoute();

    private CheatSheetRoute() {
    }

  public static final String route = "cheatSheet";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "cheatSheet?justPurchased={justPurchased}", and the braced name stays as literal
      // text.
      routeWithParams = INSTANCE.getRoute() + "?justPurchased={justPurchased}";
   }

}
