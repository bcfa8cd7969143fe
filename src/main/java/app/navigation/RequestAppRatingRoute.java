/*
 * Holds the fixed navigation route string "requestAppRating", exposed through one shared instance.
 */
package app.navigation;

public final class RequestAppRatingRoute  {
  public static final RequestAppRatingRoute INSTANCE = new RequestAppRatingRoute();
  public static final String route = "requestAppRating";

    private RequestAppRatingRoute() {
    }

  public String getRoute() {
      return route;
   }
}
