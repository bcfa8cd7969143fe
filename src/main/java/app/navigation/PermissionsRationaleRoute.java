/*
 * Supplies the permissions-rationale modal route and a variant with a permission type parameter,
 * built once when the class loads.
 */
package app.navigation;

public final class PermissionsRationaleRoute  {
  public static final PermissionsRationaleRoute INSTANCE = new PermissionsRationaleRoute();

    private PermissionsRationaleRoute() {
    }

  public static final String route = "permissionsRationaleModal";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "permissionsRationaleModal?permissionType={permissionType}", and the braced name
      // stays literal.
      routeWithParams = INSTANCE.getRoute() + "?permissionType={permissionType}";
   }

}
