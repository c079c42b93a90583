/*
 * Lists two date picker range choices, past through today or future from now.
 */
package com.torrerix.wdtzs.ui.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WdtzsDatePickerRange {
    PAST_TO_TODAY,
    FUTURE_FROM_NOW;

    /**
     * Holds both constants in declaration order for getEntries.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(new WdtzsDatePickerRange[]{PAST_TO_TODAY, FUTURE_FROM_NOW});

    @NotNull
    public static EnumEntries<WdtzsDatePickerRange> getEntries() {
        return entries;
    }
}
