/*
 * Holds the fixed navigation route string "conjugationDrill", exposed through one shared instance.
 */
package app.navigation;

public final class ConjugationDrillRoute  {
  public static final ConjugationDrillRoute INSTANCE = new ConjugationDrillRoute();
  public static final String route = "conjugationDrill";

    private ConjugationDrillRoute() {
    }

  public String getRoute() {
      return route;
   }
}
