/*
 * Binds the luggage item row: inflate builds item_luggage_child, and bind casts the root and
 * requires the check box and the name.
 */
package com.torrerix.page_travel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torrerix.page_travel.R

/**
 * Binds item_luggage_child (a luggage item): check box and name, both required.
 */
class ItemLuggageChildBinding private constructor(
    private val rootView: LinearLayout,
    val btnCheckbox: CheckBox,
    val tvName: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemLuggageChildBinding {
            // The parent supplies layout params even though it is attached only by the explicit
            // addView.
            val root = inflater.inflate(R.layout.item_luggage_child, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout, and each missing id throws NullPointerException naming
         * it.
         */
        @JvmStatic
        fun bind(rootView: View): ItemLuggageChildBinding = ItemLuggageChildBinding(
            rootView as LinearLayout,
            requireView(rootView, R.id.btnCheckbox),
            requireView(rootView, R.id.tvName)
        )
    }
}
