/*
 * Supplies the premium marketing modal route and a variant with a translation type and a trigger
 * parameter, built once when the class loads.
 */
package app.navigation;

public final class PremiumFeatureMarketingRoute  {
  public static final PremiumFeatureMarketingRoute INSTANCE = new PremiumFeatureMarketingRoute();

    private PremiumFeatureMarketingRoute() {
    }

  public static final String route = "premiumFeatureMarketingModal";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Appends two query parameters, joined by an ampersand, to "premiumFeatureMarketingModal".
      routeWithParams = INSTANCE.getRoute() + "?marketingTranslationType={marketingTranslationType}&trigger={trigger}";
   }

}
