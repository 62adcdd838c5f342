/*
 * Computes elevation overlay colors by blending a color toward an overlay color, with an amount
 * that grows logarithmically with elevation. overlayIfEnabled applies the blend only when the
 * feature is enabled and the color equals the theme surface color, ignoring alpha. surfaceOverlay
 * runs the same check on the stored surface color. The Context constructor reads every value from
 * theme attributes, falling back to false and 0.
 */
package elevation.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider
{
    /**
     * Rounds to 5 on the 0 to 255 alpha scale, so the accent layer is very faint.
     */
    private static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1000000000000005);
    private final boolean enabled;
    private final float density;
    private final int surfaceColor;
    private final int overlayColor;
    private final int accentColor;

    public ElevationOverlayProvider(Context context)
    {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ElevationOverlayProvider(
            boolean enabled, int overlayColor, int accentColor, int surfaceColor, float density)
    {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    private boolean isSurfaceColor(int surfaceColor)
    {
        // Alpha is forced to 255 before comparing, so a translucent variant of the surface color
        // still counts as surface.
        return ColorUtils.setAlphaComponent(surfaceColor, 255) == this.surfaceColor;
    }

    public float calculateOverlayAlpha(float elevation)
    {
        // Zero or negative elevation, or a non-positive density, gives no overlay at all.
        if (density <= 0 || elevation <= 0)
        {
            return 0;
        }
        // Elevation is divided by density first; for elevation 8 at density 2, log1p(4) is about
        // 1.609, times 4.5 plus 2 gives about 9.24, so the alpha is about 0.092, and the result is
        // capped at 1.
        float elevationFraction = (float) Math.log1p(elevation / density) * 4.5f + 2.0f;
        return Math.min(elevationFraction / 100f, 1f);
    }

    public int blendOverlay(int color, float elevation)
    {
        float overlayAlphaFraction = calculateOverlayAlpha(elevation);
        int originalAlphaColorValue = Color.alpha(color);
        // Blending works on the opaque color and the original alpha is restored at the end, so the
        // overlay never changes transparency.
        int colorWithoutAlpha = ColorUtils.setAlphaComponent(color, 255);
        int colorWithOverlay = MaterialColors.layer(colorWithoutAlpha, overlayColor, overlayAlphaFraction);
        // The accent layer is added only when some overlay applies and an accent color is set.
        if (overlayAlphaFraction > 0.0 && accentColor != 0)
        {
            colorWithOverlay = MaterialColors.layer(
                    colorWithOverlay,
                    ColorUtils.setAlphaComponent(accentColor, OVERLAY_ACCENT_COLOR_ALPHA));
        }
        return ColorUtils.setAlphaComponent(colorWithOverlay, originalAlphaColorValue);
    }

    public int overlayIfEnabled(int color, float elevation)
    {
        if (enabled && isSurfaceColor(color))
        {
            color = blendOverlay(color, elevation);
        }
        return color;
    }

    public int surfaceOverlay(float elevation)
    {
        return overlayIfEnabled(surfaceColor, elevation);
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
