/*
 * Renders one text row in a delegate-based list, taking either a plain String or a Pair of a
 * String and a Boolean, where the Boolean marks the row as selected. The row's width and height
 * are fixed once, when the holder is created, from the constructor's size settings. Text, size,
 * colour, typeface and background are set again on each bind. Selected pairs are styled with
 * selectParams, while unselected pairs and plain strings use commonParams.
 */
package com.torrerix.component.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.torrerix.component.R
import com.torrerix.component.data.TextParams
import com.torrerix.component.data.TextType

/**
 * heightValue and widthValue are raw layout sizes in pixels and are read only with
 * SizeType.CUSTOM. backGround, when given, is the same Drawable object set on every bound row.
 */
class TextItemDelegate(private val heightType: SizeType = SizeType.MATCH_PARENT,
                       private val heightValue: Int = 0,
                       private val widthType: SizeType = SizeType.MATCH_PARENT,
                       private val widthValue: Int = 0,
                       private val backGround: Drawable? = null,
                       private val commonParams: TextParams = TextParams(),
                       private val selectParams: TextParams = TextParams()
) :
    ItemViewDelegate<Any, TextViewHolder> {
    /**
     * The layout resource id doubles as the view type value.
     */
    override fun getViewType(): Int {
        return R.layout.item_only_text
    }


    /**
     * A Pair matches only with a String first and a Boolean second: Pair("a", true) matches, while
     * Pair("a", 1) and Pair(1, true) return false, as does any type other than String or Pair.
     */
    override fun isForType(item: Any): Boolean {
        return when (item) {
            is String,
            -> true

            is Pair<*, *>,
            -> {
                if (item.first is String && item.second is Boolean) {
                    true
                } else {
                    false
                }
            }

            else -> {
                false
            }
        }
    }

    override fun onBindViewHolder(
        holder: TextViewHolder,
        item: Any,
        position: Int,
        context: Context
    ) {
        when (item) {
            is String -> {
                holder.textView.text = item
                // With a null backGround the view keeps whatever background it already has.
                if (null != backGround) {
                    holder.textView.background = backGround
                }
                holder.textView.textSize = commonParams.size
                // Color.parseColor throws IllegalArgumentException on an unparseable string, so
                // commonParams.color must hold a valid colour such as "#FF0000".
                holder.textView.setTextColor(Color.parseColor(commonParams.color))
                // BOLD and ITALIC map to the platform default face in that style, and any other
                // TextType falls back to Typeface.DEFAULT.
                holder.textView.typeface = when (commonParams.type) {
                    TextType.BOLD -> {
                        Typeface.DEFAULT_BOLD
                    }

                    TextType.ITALIC -> {
                        Typeface.defaultFromStyle(Typeface.ITALIC)
                    }

                    else -> {
                        Typeface.DEFAULT
                    }
                }
            }

            is Pair<*, *> -> {
                // The types are checked again because item is only Any here. A Pair of other types
                // binds nothing.
                if (item.first is String && item.second is Boolean) {
                    holder.textView.text = item.first as String
                    if (null != backGround) {
                        holder.textView.background = backGround
                    }
                    // item.second is known to be a Boolean here, so exactly one of the two
                    // branches runs. Selected rows take their size, colour and typeface from
                    // selectParams.
                    if (item.second == true) {
                        holder.textView.textSize = selectParams.size
                        holder.textView.setTextColor(Color.parseColor(selectParams.color))
                        holder.textView.gravity = Gravity.CENTER
                        holder.textView.typeface = when (selectParams.type) {
                            TextType.BOLD -> {
                                Typeface.DEFAULT_BOLD
                            }

                            TextType.ITALIC -> {
                                Typeface.defaultFromStyle(Typeface.ITALIC)
                            }

                            else -> {
                                Typeface.DEFAULT
                            }
                        }
                    } else if (item.second == false) {
                        holder.textView.textSize = commonParams.size
                        holder.textView.setTextColor(Color.parseColor(commonParams.color))
                        holder.textView.gravity = Gravity.CENTER
                        holder.textView.typeface = when (commonParams.type) {
                            TextType.BOLD -> {
                                Typeface.DEFAULT_BOLD
                            }

                            TextType.ITALIC -> {
                                Typeface.defaultFromStyle(Typeface.ITALIC)
                            }

                            else -> {
                                Typeface.DEFAULT
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): TextViewHolder {
        // Inflating against parent without attaching gives the view non-null layoutParams built
        // from the layout's root attributes, which the lines below then overwrite.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_only_text, parent, false)
        val layoutParams = view.layoutParams
        // For example, CUSTOM with heightValue 120 sets the height to 120 px, while CUSTOM with 0
        // gives WRAP_CONTENT.
        when (heightType) {
            SizeType.MATCH_PARENT -> layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            SizeType.WRAP_CONTENT -> layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            SizeType.CUSTOM -> layoutParams.height =
                if (heightValue == 0) ViewGroup.LayoutParams.WRAP_CONTENT else heightValue
        }
        when (widthType) {
            SizeType.MATCH_PARENT -> layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            SizeType.WRAP_CONTENT -> layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            SizeType.CUSTOM -> layoutParams.width =
                if (widthValue == 0) ViewGroup.LayoutParams.WRAP_CONTENT else widthValue
        }
        return TextViewHolder(view)
    }
}
