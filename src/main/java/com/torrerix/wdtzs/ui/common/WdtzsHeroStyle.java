/*
 * Names four hero styles, exposed as a list through getEntries.
 */
package com.torrerix.wdtzs.ui.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WdtzsHeroStyle {
    Primary,
    Herb,
    Ginger,
    Dark;

    /**
     * Built once from all four constants in declaration order, so getEntries returns the same list
     * on each call.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(new WdtzsHeroStyle[]{Primary, Herb, Ginger, Dark});

    @NotNull
    public static EnumEntries<WdtzsHeroStyle> getEntries() {
        return entries;
    }
}
