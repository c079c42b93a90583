package com.torrerix.component.data

/**
 * Text style of a list row: size in sp, a colour string Color.parseColor accepts, and the face.
 */
data class TextParams(
    val size: Float = 14f,
    val color: String = "#333333",
    val type: TextType = TextType.NORMAL
)
