/*
 * Tints a color according to elevation when the theme enables it. applyOverlay only touches colors
 * that, once made opaque, equal backgroundColor. compositeOverlay blends the opaque color toward
 * surfaceColor by an alpha from calculateOverlayAlpha and composites a faint overlayColor on top
 * when that alpha is positive and overlayColor is nonzero. It then restores the input's own alpha.
 */
package app.theme.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import ui.color.ThemeColors;

public class ElevationOverlay {
  /**
   * Math.round(5.1) gives 5, the alpha out of 255 given to overlayColor.
   */
  private static final int overlayAlpha = (int)Math.round(5.1D);
  
  private final int backgroundColor;
  
  private final float density;
  
  private final boolean enabled;
  
  private final int overlayColor;
  
  private final int surfaceColor;
  
  public ElevationOverlay(Context paramContext) {
    // The arguments map by position: the theme's elevationOverlayColor becomes surfaceColor,
    // elevationOverlayAccentColor becomes overlayColor, and colorSurface becomes backgroundColor.
    this(MaterialAttributes.resolveBoolean(paramContext, R.attr.elevationOverlayEnabled, false), ThemeColors.resolveColorOrDefault(paramContext, R.attr.elevationOverlayColor, 0), ThemeColors.resolveColorOrDefault(paramContext, R.attr.elevationOverlayAccentColor, 0), ThemeColors.resolveColorOrDefault(paramContext, R.attr.colorSurface, 0), paramContext.getResources().getDisplayMetrics().density);
  }
  
  public ElevationOverlay(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, float paramFloat) {
    this.enabled = paramBoolean;
    this.surfaceColor = paramInt1;
    this.overlayColor = paramInt2;
    this.backgroundColor = paramInt3;
    this.density = paramFloat;
  }
  
  private boolean isBackgroundColor(int paramInt) { return (ColorUtils.setAlphaComponent(paramInt, 255) == this.backgroundColor); }
  
  // Overlay strength grows logarithmically with elevation, capped at 1.
  public float calculateOverlayAlpha(float paramFloat) {
    if (this.density <= 0.0F || paramFloat <= 0.0F)
      return 0.0F; 
    // Elevation is divided by density first. An elevation of 8 at density 2 gives log1p(4) ≈
    // 1.609, which times 4.5 plus 2 is ≈ 9.24, so the alpha is ≈ 0.092.
    float f = (float)Math.log1p((paramFloat / this.density)) * 4.5F + 2.0F;
    return Math.min(f / 100.0F, 1.0F);
  }
  
  public int compositeOverlay(int paramInt, float paramFloat) {
    float f = calculateOverlayAlpha(paramFloat);
    int alpha = Color.alpha(paramInt);
    int i = ThemeColors.blendColors(ColorUtils.setAlphaComponent(paramInt, 255), this.surfaceColor, f);
    // Written as !(f > 0) so that a NaN alpha also takes this path.
    if (!(f > 0.0F) || this.overlayColor == 0)
      return ColorUtils.setAlphaComponent(i, alpha); 
    return ColorUtils.setAlphaComponent(ThemeColors.compositeOver(i, ColorUtils.setAlphaComponent(this.overlayColor, overlayAlpha)), alpha);
  }
  
  public int applyOverlay(int paramInt, float paramFloat) { return (this.enabled && isBackgroundColor(paramInt)) ? compositeOverlay(paramInt, paramFloat) : paramInt; }
  
  public boolean isEnabled() { return this.enabled; }
}
