package marketing;

/** The view-model key of {@code PremiumFeatureMarketingViewModel}: its class name, as the factory's key set holds it. */
public final class PremiumFeatureMarketingViewModelKey {
  private PremiumFeatureMarketingViewModelKey() {}

  public static String key() {
    return "com.caltavik.caltavik.feature.premium.marketing.PremiumFeatureMarketingViewModel";
  }
}
