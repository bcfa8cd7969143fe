/*
 * Supplies the single-plan premium route and a variant with a flag for forwarding analytics, built
 * once when the class loads.
 */
package app.navigation;

public final class PremiumSinglePlanRoute  {
  public static final PremiumSinglePlanRoute INSTANCE = new PremiumSinglePlanRoute();

    private PremiumSinglePlanRoute() {
    }

  public static final String route = "premiumSinglePlan";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "premiumSinglePlan?shouldForwardCtaAnalytics={shouldForwardCtaAnalytics}", and the
      // braced name stays literal.
      routeWithParams = INSTANCE.getRoute() + "?shouldForwardCtaAnalytics={shouldForwardCtaAnalytics}";
   }

}
