/*
 * Subclasses create the binding and fill it in; this class fixes the order in which the window is
 * set up.
 */
package com.page.travel.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding

/**
 * Base of the travel dialogs: on creation it builds the binding, makes it the content of a
 * centred window without title or background that spans the screen's width, then calls
 * onViewInflate.
 */
abstract class BaseDialog<VB : ViewBinding>(context: Context) : Dialog(context) {

    /**
     * Set before onViewInflate runs.
     */
    lateinit var binding: VB

    abstract fun createViewBinding(): VB

    abstract fun onViewInflate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = createViewBinding()
        setContentView(binding.root)
        // A transparent window background lets the layout's own shape show; the width is set after
        // setContentView.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Runs last, so the binding and the window size are ready when it is called.
        onViewInflate()
    }
}
