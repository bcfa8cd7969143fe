package singleplan;

/** The view-model key of {@code PremiumSinglePlanViewModel}: its class name, as the factory's key set holds it. */
public final class PremiumSinglePlanViewModelKey {
  private PremiumSinglePlanViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.premium.PremiumSinglePlanViewModel";
  }
}
