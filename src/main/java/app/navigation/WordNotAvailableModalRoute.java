/*
 * Supplies the word-not-available modal route and a variant carrying the unavailable word, built
 * once when the class loads.
 */
package app.navigation;

public final class WordNotAvailableModalRoute  {
  public static final WordNotAvailableModalRoute INSTANCE = new WordNotAvailableModalRoute();

    private WordNotAvailableModalRoute() {
    }

  public static final String route = "wordNotAvailableModal";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "wordNotAvailableModal?notAvailableWord={notAvailableWord}", and the braced name
      // stays literal.
      routeWithParams = INSTANCE.getRoute() + "?notAvailableWord={notAvailableWord}";
   }

}
