package ui.theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Single entry point for theme values in composables. Each getter reads the current composition,
 * so call them only while composing.
 */
public final class ThemeAccessor {
    public static final ThemeAccessor INSTANCE = new ThemeAccessor();

    private ThemeAccessor() {
    }

    public final ColorScheme getColorScheme(Composer $composer, int $changed) {
        // Trace start and end sit under the same check, so the events stay paired. The string is
        // the label shown in a trace.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1387046573, $changed, -1, "com.caltavik.caltavik.ui.theme.CaltaVikTheme.<get-colorScheme> (Theme.kt:53)");
        }

        // Material values come from MaterialTheme; the app's own values come from composition
        // locals.
        ColorScheme it = MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return it;
    }

    public final Dimensions getDimensions(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1332404394, $changed, -1, "com.caltavik.caltavik.ui.theme.CaltaVikTheme.<get-dimensions> (Theme.kt:73)");
        }

        // The cast assumes the local provides a Dimensions. Any other provided type throws
        // ClassCastException, and the same holds for the other locals.
        Dimensions it = (Dimensions) $composer.consume(DimensionsLocal.getLocalDimensions());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return it;
    }

    public final AppColors getExtendedColors(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-176970509, $changed, -1, "com.caltavik.caltavik.ui.theme.CaltaVikTheme.<get-extendedColors> (Theme.kt:58)");
        }

        AppColors it = (AppColors) $composer.consume(LocalAppColors.getLocalColors());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return it;
    }

    public final AppShapes getShapes(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(301613679, $changed, -1, "com.caltavik.caltavik.ui.theme.CaltaVikTheme.<get-shapes> (Theme.kt:68)");
        }

        AppShapes it = (AppShapes) $composer.consume(ShapesLocal.getLocalShapes());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return it;
    }

    public final Typography getTypography(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1171223732, $changed, -1, "com.caltavik.caltavik.ui.theme.CaltaVikTheme.<get-typography> (Theme.kt:63)");
        }

        Typography it = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return it;
    }
}
