/*
 * Subclasses supply the binding and their own set-up. onCreate creates the binding before
 * setContentView and calls onViewInflate last, so views are attached when subclass code runs.
 * Reading binding before that throws.
 */
package com.torrerix.component.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Base of the component's activities: onCreate builds the binding, shows its root and calls
 * onViewInflate.
 */
abstract class BaseActivity<VB : ViewBinding> : FragmentActivity() {

    /**
     * Set before onViewInflate runs.
     */
    lateinit var binding: VB

    abstract fun createViewBinding(): VB

    abstract fun onViewInflate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        onViewInflate()
    }
}
