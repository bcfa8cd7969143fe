/*
 * Resolves theme attributes into color ints or color state lists through MaterialAttributes, then
 * adjusts or mixes colors with ColorUtils. The int resolvers end in resolveTypedValueColor, which
 * prefers a referenced color resource over raw data. The plain resolvers throw on a missing
 * attribute, while the OrNull and OrDefault variants fall back instead.
 */
package ui.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Helpers for resolving theme colors and compositing them.
 */
public abstract class ThemeColors {

    /**
     * A missing attribute yields defaultColor, but an attribute that resolves to 0 returns 0, not
     * the default.
     */
    @ColorInt
    public static int resolveColorOrDefault(@NonNull Context context, @AttrRes int attrResId, @ColorInt int defaultColor) {
        Integer color = resolveColorOrNull(context, attrResId);
        return color != null ? color : defaultColor;
    }

    /**
     * Throws rather than falling back when the attribute is absent; key is passed into that
     * failure's message.
     */
    @ColorInt
    public static int resolveNamedColor(@NonNull Context context, @AttrRes int attrResId, @NonNull String key) {
        return resolveTypedValueColor(context, MaterialAttributes.resolveTypedValueOrThrow(context, attrResId, key));
    }

    @ColorInt
    public static int resolveViewColor(@NonNull View view, @AttrRes int attrResId) {
        return resolveTypedValueColor(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, attrResId));
    }

    /**
     * Unlike resolveViewColor, this uses the view's context and does not throw on a missing
     * attribute.
     */
    @ColorInt
    public static int resolveViewColorOrDefault(@NonNull View view, @AttrRes int attrResId, @ColorInt int defaultColor) {
        return resolveColorOrDefault(view.getContext(), attrResId, defaultColor);
    }

    @Nullable
    public static Integer resolveColorOrNull(@NonNull Context context, @AttrRes int attrResId) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        return typedValue != null ? resolveTypedValueColor(context, typedValue) : null;
    }

    /**
     * A resource reference wins, so selector resources keep their states. Otherwise the raw data
     * becomes a one-color list, and data 0 is treated as no color and gives null.
     */
    @Nullable
    public static ColorStateList resolveColorStateList(@NonNull Context context, @AttrRes int attrResId) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrResId);
        if (typedValue == null) {
            return null;
        }

        if (typedValue.resourceId != 0) {
            return ContextCompat.getColorStateList(context, typedValue.resourceId);
        }

        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }

        return null;
    }

    /**
     * Scales the existing alpha instead of replacing it: alpha 128 on a color whose alpha is 128
     * gives 128*128/255 = 64 after integer division. The alpha argument must stay within 0..255,
     * or setAlphaComponent throws.
     */
    public static int withAlpha(@ColorInt int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    /**
     * Color 0 is never light; otherwise a luminance above 0.5 counts as light, so white (1.0) is
     * light.
     */
    public static boolean isLightColor(@ColorInt int color) {
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    /**
     * Takes the background first, the reverse of compositeColors' argument order.
     */
    @ColorInt
    public static int compositeOver(@ColorInt int background, @ColorInt int foreground) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * The fraction scales the foreground's alpha: an opaque foreground at 0.25 gets round(63.75) =
     * 64 before it is composited over the background. A fraction outside 0..1 can push alpha out
     * of range.
     */
    @ColorInt
    public static int blendColors(
            @ColorInt int backgroundColor,
            @ColorInt int foregroundColor,
            float foregroundFraction
    ) {
        int blendedForeground = ColorUtils.setAlphaComponent(
                foregroundColor,
                Math.round(Color.alpha(foregroundColor) * foregroundFraction)
        );

        return compositeOver(backgroundColor, blendedForeground);
    }

    @ColorInt
    public static int blendViewColors(
            @NonNull View view,
            @AttrRes int backgroundAttrResId,
            @AttrRes int foregroundAttrResId,
            float foregroundFraction
    ) {
        @ColorInt int backgroundColor = resolveViewColor(view, backgroundAttrResId);
        @ColorInt int foregroundColor = resolveViewColor(view, foregroundAttrResId);
        return blendColors(backgroundColor, foregroundColor, foregroundFraction);
    }

    /**
     * A nonzero resourceId means the attribute points at a color resource, which is loaded;
     * otherwise data holds the color itself.
     */
    @ColorInt
    private static int resolveTypedValueColor(@NonNull Context context, @NonNull TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }
}
