/*
 * Supplies the PDF viewer route and a parameterized variant naming a file and a folder, built at
 * class load.
 */
package app.navigation;

public final class PdfViewerRoute  {
  public static final PdfViewerRoute INSTANCE = new PdfViewerRoute();

    private PdfViewerRoute() {
    }

  public static final String route = "pdfViewer";
  public static final String routeWithParams;

  public String getRoute() {
      return route;
   }

  public final String getRouteWithParams() {
      return routeWithParams;
   }

  static{
      // Yields "pdfViewer?filename={filename}&foldername={foldername}", with two braced names kept
      // literal.
      routeWithParams = INSTANCE.getRoute() + "?filename={filename}&foldername={foldername}";
   }

}
