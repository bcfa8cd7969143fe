/*
 * Holds the fixed navigation route string "audioModal", exposed through one shared instance.
 */
package app.navigation;

public final class AudioModalRoute  {
  public static final AudioModalRoute INSTANCE = new AudioModalRoute();
  public static final String route = "audioModal";

    private AudioModalRoute() {
    }

  public String getRoute() {
      return route;
   }
}
