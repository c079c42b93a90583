package com.torrerix.component.jsonview.bean

import com.torrerix.component.jsonview.consts.PropertyValueType

/**
 * One property of a widget: its name (a Property value), its raw value, and the value type, a
 * PropertyValueType value ("string", or "reference" for a resource name).
 */
data class PropertyBean(
    val name: String = "",
    val value: String = "",
    val type: String = PropertyValueType.STRING.value
)
