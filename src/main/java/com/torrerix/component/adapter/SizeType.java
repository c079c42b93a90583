/*
 * Sizing modes for a dimension: fill the parent, wrap the content or use a custom value.
 */
package com.torrerix.component.adapter;

public enum SizeType {
    /**
     * 占据全宽或全高。
     */
    MATCH_PARENT,

    /**
     * 占据组件自身的宽高。
     */
    WRAP_CONTENT,

    /**
     * 自定义的值。
     */
    CUSTOM
}
