/*
 * Holds the fixed navigation route string "norsaBex" behind one shared instance.
 */
package app.navigation;

public final class NorsaBexRoute  {
  public static final NorsaBexRoute INSTANCE = new NorsaBexRoute();
  public static final String route = "norsaBex";

    private NorsaBexRoute() {
    }

  public String getRoute() {
      return route;
   }
}
