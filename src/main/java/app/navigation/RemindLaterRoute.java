/*
 * Holds the fixed navigation route string "remindLater", exposed through one shared instance.
 */
package app.navigation;

public final class RemindLaterRoute  {
  public static final RemindLaterRoute INSTANCE = new RemindLaterRoute();
  public static final String route = "remindLater";

    private RemindLaterRoute() {
    }

  public String getRoute() {
      return route;
   }
}
