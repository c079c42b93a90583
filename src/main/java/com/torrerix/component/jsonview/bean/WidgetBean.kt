package com.torrerix.component.jsonview.bean

/**
 * One widget of a JSON page, as Gson reads it: the widget name (a WidgetConfig key, an
 * android.widget simple name or a full class name), its properties in order, and its children.
 * Every parameter has a default, so Gson builds it through the no-argument constructor and a
 * field missing from the JSON keeps its default.
 */
data class WidgetBean(
    val widget: String = "",
    val properties: List<PropertyBean>? = null,
    val children: List<WidgetBean>? = null
)
