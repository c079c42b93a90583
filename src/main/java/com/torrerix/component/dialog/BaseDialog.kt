/*
 * Gives dialogs one setup sequence: subclasses supply the binding and the code that fills it, and
 * onCreate builds the window around that binding before calling the code.
 */
package com.torrerix.component.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding

/**
 * Base of the component's dialogs. On creation it builds the binding, makes it the content of a
 * window without title and background that spans the screen's width (the layouts inset their
 * content with margins, OneButtonDialog and TwoButtonDialog set them from their data) and sits
 * at getGravity(), then calls onViewInflate.
 */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {

    /**
     * Set before onViewInflate runs.
     */
    lateinit var binding: VB

    /**
     * Called once per onCreate; the result becomes both binding and the dialog's content view.
     */
    abstract fun createViewBinding(): VB

    abstract fun onViewInflate()

    /**
     * Where the window sits on the screen; centred unless a dialog overrides it.
     */
    open fun getGravity(): Int = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, since window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = createViewBinding()
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The transparent background replaces the default window frame, so only the layout's
            // own drawing shows inside the full-width window.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(getGravity())
        }
        // Runs last, so the binding and the window are both ready when subclasses wire up their
        // views.
        onViewInflate()
    }
}
