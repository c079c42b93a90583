/*
 * An event pairs a name string with a payload of any type.
 */
package com.torrerix.component.data

data class BaseEvent(
    val event: String,
    val data: Any
)
