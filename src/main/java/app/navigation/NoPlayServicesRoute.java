/*
 * Supplies the no-Play-Services route and a parameterized variant carrying a message, built once
 * when the class loads.
 */
package app.navigation;

public final class NoPlayServicesRoute  {
  public static final NoPlayServicesRoute INSTANCE = new NoPlayServicesRoute();

    private NoPlayServicesRoute() {
    }

  public static final String route = "noPlayServices";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "noPlayServices?message={message}", and the braced name stays as literal text.
      routeWithParams = INSTANCE.getRoute() + "?message={message}";
   }

}
