/*
 * Holds the fixed navigation route string "wordTooLong", exposed through one shared instance.
 */
package app.navigation;

public final class WordTooLongRoute  {
  public static final WordTooLongRoute INSTANCE = new WordTooLongRoute();
  public static final String route = "wordTooLong";

    private WordTooLongRoute() {
    }

  public String getRoute() {
      return route;
   }
}
