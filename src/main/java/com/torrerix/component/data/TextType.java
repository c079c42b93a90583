/*
 * Text styles: bold, normal or italic.
 */
package com.torrerix.component.data;

public enum TextType {
    /**
     * 加粗。
     */
    BOLD,
    /**
     * 常规。
     */
    NORMAL,
    /**
     * 斜体。
     */
    ITALIC
}
