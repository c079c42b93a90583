/*
 * Holds the string forms of attribute values, and getValue returns each one unchanged. The
 * constants come in runs by kind of setting: sizes, orientations, alignments, text styles, scale
 * modes, input types and list layouts.
 */
package com.torrerix.component.jsonview.consts;

import org.jetbrains.annotations.NotNull;

public enum PropertyValue {
    MATCH_PARENT("match_parent"),
    WRAP_CONTENT("wrap_content"),
    VERTICAL("vertical"),
    HORIZONTAL("horizontal"),
    CENTER("center"),
    START("start"),
    END("end"),
    LEFT("left"),
    RIGHT("right"),
    TOP("top"),
    BOTTOM("bottom"),
    CENTER_HORIZONTAL("center_horizontal"),
    CENTER_VERTICAL("center_vertical"),
    /**
     * A combined alignment stores both parts in one string joined by a pipe; for example,
     * CENTER_START is "center|start", so splitting on '|' yields the two parts.
     */
    CENTER_START("center|start"),
    CENTER_END("center|end"),
    CENTER_LEFT("center|left"),
    CENTER_RIGHT("center|right"),
    CENTER_TOP("center|top"),
    CENTER_BOTTOM("center|bottom"),
    START_TOP("start|top"),
    START_BOTTOM("start|bottom"),
    LEFT_TOP("left|top"),
    LEFT_BOTTOM("left|bottom"),
    END_TOP("end|top"),
    END_BOTTOM("end|bottom"),
    RIGHT_TOP("right|top"),
    RIGHT_BOTTOM("right|bottom"),
    BOLD("bold"),
    ITALIC("italic"),
    NORMAL("normal"),
    MIDDLE("middle"),
    CENTER_CROP("centerCrop"),
    CENTER_INSIDE("centerInside"),
    FIT_CENTER("fitCenter"),
    FIT_START("fitStart"),
    FIT_END("fitEnd"),
    FIT_XY("fitXY"),
    /**
     * This TEXT is a separate constant from Property.TEXT even though both hold "text"; comparing
     * the strings alone cannot tell them apart.
     */
    TEXT("text"),
    DATE("date"),
    DATETIME("datetime"),
    NUMBER("number"),
    NUMBER_DECIMAL("numberDecimal"),
    NUMBER_PASSWORD("numberPassword"),
    PHONE("phone"),
    TEXT_PASSWORD("textPassword"),
    TIME("time"),
    GRID("grid"),
    GRID_FOUR_COLUMN("grid_four_column"),
    GRID_THREE_COLUMN("grid_three_column"),
    LEFT_RIGHT("left_right"),
    TOP_BOTTOM("top_bottom");
    @NotNull
    private final String value;
    PropertyValue(String value) {
        this.value=value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
