package com.torrerix.wdtzs.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import org.jetbrains.annotations.NotNull;

/**
 * Shared color palette for the app's Compose UI, reached through INSTANCE.
 */
@StabilityInferred(parameters = 1)
public final class WdtzsColors {
    public static final int $stable = 0;
    @NotNull
    public static final WdtzsColors INSTANCE = new WdtzsColors();
    /**
     * Each argument is a 0xAARRGGBB value written in decimal; Color() reads only its low 32 bits.
     */
    private static final long Primary = ColorKt.Color(4290196781L);
    private static final long PrimaryDark = ColorKt.Color(4286390299L);
    private static final long PrimarySoft = ColorKt.Color(4294961120L);
    private static final long Herb = ColorKt.Color(4280445791L);
    private static final long HerbSoft = ColorKt.Color(4293063404L);
    private static final long Ginger = ColorKt.Color(4294093115L);
    private static final long Soy = ColorKt.Color(4281607710L);
    private static final long Ink = ColorKt.Color(4280230944L);
    private static final long Muted = ColorKt.Color(4286415482L);
    private static final long Line = ColorKt.Color(4293386970L);
    private static final long Paper = ColorKt.Color(4294966776L);
    private static final long Bg = ColorKt.Color(4294178289L);
    private static final long White = ColorKt.Color(4294967295L);
    private static final long Cream = ColorKt.Color(4294961601L);
    private static final long AlertBadgeBg = ColorKt.Color(4294963670L);
    private static final long AlertBadgeText = ColorKt.Color(4289027584L);

    private WdtzsColors() {
    }

    /**
     * Each getter returns the Color's packed long, not the ARGB number passed in, so it must not
     * be handed to APIs that expect an ARGB int.
     */
    public final long getPrimary_0d7_KjU() {
        return Primary;
    }

    public final long getPrimaryDark_0d7_KjU() {
        return PrimaryDark;
    }

    public final long getPrimarySoft_0d7_KjU() {
        return PrimarySoft;
    }

    public final long getHerb_0d7_KjU() {
        return Herb;
    }

    public final long getHerbSoft_0d7_KjU() {
        return HerbSoft;
    }

    public final long getGinger_0d7_KjU() {
        return Ginger;
    }

    public final long getSoy_0d7_KjU() {
        return Soy;
    }

    public final long getInk_0d7_KjU() {
        return Ink;
    }

    public final long getMuted_0d7_KjU() {
        return Muted;
    }

    public final long getLine_0d7_KjU() {
        return Line;
    }

    public final long getPaper_0d7_KjU() {
        return Paper;
    }

    public final long getBg_0d7_KjU() {
        return Bg;
    }

    public final long getWhite_0d7_KjU() {
        return White;
    }

    public final long getCream_0d7_KjU() {
        return Cream;
    }

    public final long getAlertBadgeBg_0d7_KjU() {
        return AlertBadgeBg;
    }

    public final long getAlertBadgeText_0d7_KjU() {
        return AlertBadgeText;
    }
}
