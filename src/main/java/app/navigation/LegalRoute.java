/*
 * Holds the fixed navigation route string "legal" behind one shared instance.
 */
package app.navigation;

public final class LegalRoute  {
  public static final LegalRoute INSTANCE = new LegalRoute();
  public static final String route = "legal";

    private LegalRoute() {
    }

  public String getRoute() {
      return route;
   }
}
