/*
 * Holds the fixed navigation route string "vocabulary", exposed through one shared instance.
 */
package app.navigation;

public final class VocabularyRoute  {
  public static final VocabularyRoute INSTANCE = new VocabularyRoute();
  public static final String route = "vocabulary";

    private VocabularyRoute() {
    }

  public String getRoute() {
      return route;
   }
}
