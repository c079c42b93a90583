/*
 * Names the attribute keys of the JSON view format as enum constants, and getValue returns each
 * exact key string. The keys mix underscore and camelCase spellings, so compare the stored string,
 * not the constant name: PADDING_VERTICAL.name() is "PADDING_VERTICAL", while its getValue() is
 * "paddingVertical".
 */
package com.torrerix.component.jsonview.consts;

import org.jetbrains.annotations.NotNull;

public enum Property {
    ID("id"),
    LAYOUT_WIDTH("layout_width"),
    LAYOUT_HEIGHT("layout_height"),
    BACKGROUND("background"),
    PADDING("padding"),
    PADDING_VERTICAL("paddingVertical"),
    PADDING_HORIZONTAL("paddingHorizontal"),
    PADDING_START("paddingStart"),
    PADDING_END("paddingEnd"),
    PADDING_LEFT("paddingLeft"),
    PADDING_RIGHT("paddingRight"),
    PADDING_TOP("paddingTop"),
    PADDING_BOTTOM("paddingBottom"),
    LAYOUT_MARGIN("layout_margin"),
    LAYOUT_MARGIN_VERTICAL("layout_marginVertical"),
    LAYOUT_MARGIN_HORIZONTAL("layout_marginHorizontal"),
    LAYOUT_MARGIN_START("layout_marginStart"),
    LAYOUT_MARGIN_END("layout_marginEnd"),
    LAYOUT_MARGIN_LEFT("layout_marginLeft"),
    LAYOUT_MARGIN_RIGHT("layout_marginRight"),
    LAYOUT_MARGIN_TOP("layout_marginTop"),
    LAYOUT_MARGIN_BOTTOM("layout_marginBottom"),
    ORIENTATION("orientation"),
    GRAVITY("gravity"),
    WEIGHT_SUM("weightSum"),
    LAYOUT_WEIGHT("layout_weight"),
    LAYOUT_GRAVITY("layout_gravity"),
    LAYOUT_CENTER_IN_PARENT("layout_centerInParent"),
    LAYOUT_CENTER_VERTICAL("layout_centerVertical"),
    LAYOUT_CENTER_HORIZONTAL("layout_centerHorizontal"),
    LAYOUT_ALIGN_PARENT_START("layout_alignParentStart"),
    LAYOUT_ALIGN_PARENT_END("layout_alignParentEnd"),
    LAYOUT_ALIGN_PARENT_LEFT("layout_alignParentLeft"),
    LAYOUT_ALIGN_PARENT_RIGHT("layout_alignParentRight"),
    LAYOUT_ALIGN_PARENT_TOP("layout_alignParentTop"),
    LAYOUT_ALIGN_PARENT_BOTTOM("layout_alignParentBottom"),
    LAYOUT_ABOVE("layout_above"),
    LAYOUT_BELOW("layout_below"),
    LAYOUT_TO_LEFT_OF("layout_toLeftOf"),
    LAYOUT_TO_RIGHT_OF("layout_toRightOf"),
    LAYOUT_TO_START_OF("layout_toStartOf"),
    LAYOUT_TO_END_OF("layout_toEndOf"),
    TEXT_COLOR("textColor"),
    TEXT_SIZE("textSize"),
    TEXT_STYLE("textStyle"),
    INCLUDE_FONT_PADDING("includeFontPadding"),
    MAX_LINES("maxLines"),
    MAX_LENGTH("maxLength"),
    ELLIPSIZE("ellipsize"),
    TEXT("text"),
    SRC("src"),
    SCALE_TYPE("scaleType"),
    TEXT_COLOR_HINT("textColorHint"),
    HINT("hint"),
    INPUT_TYPE("inputType"),
    /**
     * The key keeps its capital C as "onClick", so a case-sensitive match against "onclick" fails.
     */
    ONCLICK("onClick"),
    RADIUS("radius"),
    /**
     * From here to the end, the keys use snake_case with no layout_ prefix.
     */
    IS_CIRCLE("is_circle"),
    LIST_TYPE("list_type"),
    ITEM_SPACING("item_spacing"),
    VIEW_JSON("view_json"),
    DATA_JSON("data_json"),
    DATA_LIST_JSON("data_list_json");
    /**
     * Every constant passes a string literal, so the value is never null; the annotation itself
     * performs no check.
     */
    @NotNull
    private final String value;
    /**
     * No method maps a key string back to a constant; valueOf works on constant names, not on
     * these strings.
     */
    Property(String value) {
        this.value=value;
    }

    /**
     * Returns the stored key unchanged.
     */
    @NotNull
    public final String getValue() {
        return this.value;
    }
}
