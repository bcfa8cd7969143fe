/*
 * Holds the fixed navigation route string "writingCoach", exposed through one shared instance.
 */
package app.navigation;

public final class WritingCoachRoute  {
  public static final WritingCoachRoute INSTANCE = new WritingCoachRoute();
  public static final String route = "writingCoach";

    private WritingCoachRoute() {
    }

  public String getRoute() {
      return route;
   }
}
