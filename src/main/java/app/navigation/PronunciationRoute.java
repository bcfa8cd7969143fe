/*
 * Holds the fixed navigation route string "pronunciation", exposed through one shared instance.
 */
package app.navigation;

public final class PronunciationRoute  {
  public static final PronunciationRoute INSTANCE = new PronunciationRoute();
  public static final String route = "pronunciation";

    private PronunciationRoute() {
    }

  public String getRoute() {
      return route;
   }
}
