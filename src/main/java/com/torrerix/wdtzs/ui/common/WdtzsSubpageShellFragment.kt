/*
 * Hosts a child fragment below a Compose top bar that shows a title and pops back when used.
 * newInstance stores the child's class name, its arguments and the title in this fragment's
 * arguments. onViewCreated reads them to draw the bar and, on first creation only, builds a fresh
 * child from the stored class name and puts it in the content container. Only the child's class
 * and arguments carry over, not the instance passed in. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.torrerix.wdtzs.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.torrerix.wdtzs.databinding.WdtzsFragmentSubpageShellBinding
import com.torrerix.wdtzs.theme.WdtzsTheme

class WdtzsSubpageShellFragment : Fragment() {

    private var _binding: WdtzsFragmentSubpageShellBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = WdtzsFragmentSubpageShellBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = requireArguments().getString(ARG_TITLE).orEmpty()
        binding.composeWdtzsSubpageTopbar.setContent {
            WdtzsTheme {
                WdtzsSubpageTopBar(title, {
                    this@WdtzsSubpageShellFragment.popBackWdtzs()
                })
            }
        }

        // After recreation the child fragment manager restores the child itself, so mounting again
        // would add a second copy.
        if (savedInstanceState == null) mountChild()
    }

    // Instantiates the child fragment from its stored class name and places it in the content container.
    private fun mountChild() {
        val args = requireArguments()
        // With no stored class name the content container stays empty.
        val childClass = args.getString(ARG_CHILD_CLASS) ?: return
        val childFragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, childClass)
        args.getBundle(ARG_CHILD_ARGS)?.let {
            childFragment.arguments = it
        }
        childFragmentManager
            .beginTransaction()
            .replace(binding.layoutWdtzsSubpageContent.id, childFragment)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not held while the fragment lives
        // on the back stack.
        _binding = null
    }

    companion object {
        private const val ARG_CHILD_CLASS = "wdtzs_child_class"
        private const val ARG_CHILD_ARGS = "wdtzs_child_args"
        private const val ARG_TITLE = "wdtzs_title"

        /**
         * A null title is stored as an empty string, and a child with null arguments mounts with
         * no arguments.
         */
        fun newInstance(child: Fragment, title: String? = null): WdtzsSubpageShellFragment {
            return WdtzsSubpageShellFragment().apply {
                arguments = bundleOf(
                    ARG_CHILD_CLASS to child::class.java.name,
                    ARG_CHILD_ARGS to child.arguments,
                    ARG_TITLE to title.orEmpty(),
                )
            }
        }
    }
}
