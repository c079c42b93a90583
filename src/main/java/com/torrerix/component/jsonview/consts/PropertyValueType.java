/*
 * Holds the two kinds of property value, "string" and "reference", and getValue returns each
 * unchanged.
 */
package com.torrerix.component.jsonview.consts;

import org.jetbrains.annotations.NotNull;

public enum PropertyValueType {
    STRING("string"),
    REFERENCE("reference");
    @NotNull
    private final String value;
    PropertyValueType(String value) {
        this.value=value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
