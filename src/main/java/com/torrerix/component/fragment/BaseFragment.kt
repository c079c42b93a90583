/*
 * Gives fragments the same binding-first setup as BaseDialog: onCreateView creates the binding,
 * and subclass code runs only after the view exists.
 */
package com.torrerix.component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the component's fragments: onCreateView builds the binding and returns its root, and
 * onViewCreated calls onViewInflate (the fragment is still only created then, so it may register
 * activity result launchers there).
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set before onViewInflate runs.
     */
    lateinit var binding: VB

    abstract fun createViewBinding(): VB

    abstract fun onViewInflate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater and container are not used, so createViewBinding must produce a detached
        // root; the fragment manager attaches it.
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInflate()
    }
}
