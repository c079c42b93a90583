/*
 * Binds the input dialog's layout: title, field container, amount field, number list and the two
 * buttons. inflate builds travel_dialog_input and bind checks every view, so a layout change that
 * drops an id fails as soon as the dialog binds.
 */
package com.torrerix.page_travel.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torrerix.page_travel.R

/**
 * Binds travel_dialog_input; every view is required.
 */
class TravelDialogInputBinding private constructor(
    private val rootView: FrameLayout,
    val tvTitle: TextView,
    val fieldContainer: LinearLayout,
    val edtAmount: AppCompatEditText,
    val rvNumber: RecyclerView,
    val btnCancel: TextView,
    val btnConfirm: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): TravelDialogInputBinding {
            // Inflated against the parent for its layout params but never attached by the
            // inflater; attachToParent adds it afterwards and needs a non-null parent.
            val root = inflater.inflate(R.layout.travel_dialog_input, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * Arguments are evaluated in order, so the first missing view throws, naming its id,
         * before later ones are looked up.
         */
        @JvmStatic
        fun bind(rootView: View): TravelDialogInputBinding = TravelDialogInputBinding(
            rootView as FrameLayout,
            requireView(rootView, R.id.tvTitle),
            requireView(rootView, R.id.fieldContainer),
            requireView(rootView, R.id.edtAmount),
            requireView(rootView, R.id.rvNumber),
            requireView(rootView, R.id.btnCancel),
            requireView(rootView, R.id.btnConfirm)
        )
    }
}
