/*
 * Builds its one child in the constructor: a TextView that fills the width and takes the height of
 * its text. The ScrollView scrolls once the text is taller than the view. setRadius clips the
 * scroll box, not the TextView.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertically scrolling text: a ScrollView holding one TextView. JsonInflateHelper applies the
 * text properties of the JSON widget to textView, and "radius" to the scroll box.
 */
class ScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    val textView: TextView = TextView(context)

    init {
        // ScrollView takes only one direct child, so adding another view to this one would throw.
        addView(textView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Corner radius in px.
     */
    fun setRadius(radius: Int) {
        clipToRoundRect(radius)
    }
}
