/*
 * Supplies a pronunciation route whose string is "pronunciationRenviLia", plus a variant with five
 * query parameters, built once when the class loads.
 */
package app.navigation;

public final class PronunciationPlayerRoute  {
  public static final PronunciationPlayerRoute INSTANCE = new PronunciationPlayerRoute();

    private PronunciationPlayerRoute() {
    }

  public static final String route = "pronunciationRenviLia";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Appends translation, isSpanish, isEnToEs, isHeadword and source, in that order.
      routeWithParams = INSTANCE.getRoute() + "?translation={translation}&isSpanish={isSpanish}&isEnToEs={isEnToEs}&isHeadword={isHeadword}&source={source}";
   }

}
