/*
 * Holds the fixed navigation route string "dictionaryRalteTo", exposed through one shared
 * instance.
 */
package app.navigation;

public final class DictionaryRalteToRoute  {
  public static final DictionaryRalteToRoute INSTANCE = new DictionaryRalteToRoute();
  public static final String route = "dictionaryRalteTo";

    private DictionaryRalteToRoute() {
    }

  public String getRoute() {
      return route;
   }
}
