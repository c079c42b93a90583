/*
 * Looks up the four views of item_child once and keeps them as fields. inflate builds the layout
 * and hands it to bind, which casts the root and checks each required view.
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
 * Binds item_child (a money record): icon, name, amount and delete button, all required.
 */
class ItemChildBinding private constructor(
    private val rootView: LinearLayout,
    val imageIcon: ImageView,
    val tvChildName: TextView,
    val tvChildValue: TextView,
    val imageDelete: ImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemChildBinding {
            // Inflating with attach false still lets a non-null parent supply layout params. The
            // view is added by hand only when attachToParent is true, which then needs a non-null
            // parent.
            val root = inflater.inflate(R.layout.item_child, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the layout's root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(rootView: View): ItemChildBinding = ItemChildBinding(
            rootView as LinearLayout,
            requireView(rootView, R.id.imageIcon),
            requireView(rootView, R.id.tvChildName),
            requireView(rootView, R.id.tvChildValue),
            requireView(rootView, R.id.imageDelete)
        )
    }
}
