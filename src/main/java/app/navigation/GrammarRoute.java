/*
 * Holds the fixed navigation route string "grammar" behind one shared instance.
 */
package app.navigation;

public final class GrammarRoute  {
  public static final GrammarRoute INSTANCE = new GrammarRoute();
  public static final String route = "grammar";

    private GrammarRoute() {
    }

  public String getRoute() {
      return route;
   }
}
