/*
 * Wraps item_group's views in fields and also holds requireView, which every binding in this
 * package uses for its required ids. bind checks tvName and tvValue but reads imageXiala with a
 * plain findViewById.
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
 * Binds item_group (a day of the money records), in the form the ViewBinding generator gives:
 * tvName and tvValue are required, imageXiala may be absent.
 */
class ItemGroupBinding private constructor(
    private val rootView: LinearLayout,
    val tvName: TextView,
    val tvValue: TextView,
    val imageXiala: ImageView?
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemGroupBinding {
            val root = inflater.inflate(R.layout.item_group, parent, false)
            // attachToParent true with a null parent fails at the !!, so a caller attaching must
            // pass the parent.
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * A missing imageXiala stays null here instead of throwing, so callers must handle null
         * before using it.
         */
        @JvmStatic
        fun bind(rootView: View): ItemGroupBinding = ItemGroupBinding(
            rootView as LinearLayout,
            requireView(rootView, R.id.tvName),
            requireView(rootView, R.id.tvValue),
            rootView.findViewById(R.id.imageXiala)
        )
    }
}

/**
 * The generator's check for a required view: a missing one throws NullPointerException naming
 * its id.
 */
internal fun <T : View> requireView(rootView: View, id: Int): T =
    rootView.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
