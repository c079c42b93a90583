package com.torrerix.wdtzs.data;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Single holder of the dietary-preference key strings. Any new key also has to be added to ALL, or
 * code that walks ALL will skip it.
 */
@StabilityInferred(parameters = 0)
public final class PreferenceKeys {
    @NotNull
    public static final String NO_SPICY = "pref_no_spicy";
    @NotNull
    public static final String LOW_SALT = "pref_low_salt";
    @NotNull
    public static final String NO_GARLIC = "pref_no_garlic";
    @NotNull
    public static final String NO_CILANTRO = "pref_no_cilantro";
    @NotNull
    public static final String LOW_OIL = "pref_low_oil";
    @NotNull
    public static final String NO_PEANUT = "pref_no_peanut";
    @NotNull
    public static final String NO_SESAME = "pref_no_sesame";
    @NotNull
    public static final String LIGHT_TASTE = "pref_light_taste";
    @NotNull
    public static final String NO_SUGAR = "pref_no_sugar";
    @NotNull
    public static final String NO_ALCOHOL = "pref_no_alcohol";
    @NotNull
    public static final String NO_SESAME_PASTE = "pref_no_sesame_paste";
    @NotNull
    public static final String CHILD_LIGHT = "pref_child_light";
    @NotNull
    public static final PreferenceKeys INSTANCE = new PreferenceKeys();
    @NotNull
    private static final Set<String> ALL = SetsKt.setOf(new String[]{NO_SPICY, LOW_SALT, NO_GARLIC, NO_CILANTRO, LOW_OIL, NO_PEANUT, NO_SESAME, LIGHT_TASTE, NO_SUGAR, NO_ALCOHOL, NO_SESAME_PASTE, CHILD_LIGHT});
    public static final int $stable = 8;

    private PreferenceKeys() {
    }

    /**
     * Returns the same set instance on every call. It holds exactly the twelve keys declared
     * above.
     */
    @NotNull
    public final Set<String> getALL() {
        return ALL;
    }
}
