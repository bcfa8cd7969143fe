/*
 * Supplies the zenveRexModal route and a variant with word and isEnToEs parameters, built once
 * when the class loads.
 */
package app.navigation;

public final class ZenveRexModalRoute  {
  public static final ZenveRexModalRoute INSTANCE = new ZenveRexModalRoute();

    private ZenveRexModalRoute() {
    }

  public static final String route = "zenveRexModal";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "zenveRexModal?word={word}&isEnToEs={isEnToEs}", with both braced names kept
      // literal.
      routeWithParams = INSTANCE.getRoute() + "?word={word}&isEnToEs={isEnToEs}";
   }

}
