/*
 * Holds the fixed navigation route string "learn" behind one shared instance.
 */
package app.navigation;

public final class LearnRoute  {
  public static final LearnRoute INSTANCE = new LearnRoute();
  public static final String route = "learn";

    private LearnRoute() {
    }

  public String getRoute() {
      return route;
   }
}
