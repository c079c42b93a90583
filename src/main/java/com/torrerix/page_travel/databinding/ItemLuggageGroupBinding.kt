/*
 * Binds the luggage group row. Unlike ItemGroupBinding, imageXiala is required here, so bind
 * throws when the layout lacks it.
 */
package com.torrerix.page_travel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torrerix.page_travel.R

/**
 * Binds item_luggage_group (a luggage group): name and expand mark, both required.
 */
class ItemLuggageGroupBinding private constructor(
    private val rootView: LinearLayout,
    val tvName: TextView,
    val imageXiala: ImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemLuggageGroupBinding {
            // The view is added only when attachToParent is true; that case needs a non-null
            // parent.
            val root = inflater.inflate(R.layout.item_luggage_group, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Fails with ClassCastException if the root is not a LinearLayout, before any view is
         * looked up.
         */
        @JvmStatic
        fun bind(rootView: View): ItemLuggageGroupBinding = ItemLuggageGroupBinding(
            rootView as LinearLayout,
            requireView(rootView, R.id.tvName),
            requireView(rootView, R.id.imageXiala)
        )
    }
}
