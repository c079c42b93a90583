/*
 * Builds a confirm/cancel dialog from a BuildTwoButtonDialogData. Its theme color tints the cancel
 * text and outline and fills the confirm button, its strings fill the title, content and both
 * button labels, and its horizontalMargin in dp sets the container's side margins. Callers
 * register optional handlers with setOnCancelListener and setOnSureListener. Each button runs its
 * handler, if one is set, and then dismisses.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.torrerix.component.databinding.ComponentDialogTwoButtonBinding

class TwoButtonDialog(val dialogContext: Context,val data: BuildTwoButtonDialogData):BaseDialog<ComponentDialogTwoButtonBinding>(dialogContext) {

    /**
     * Each handler stays null until its setter runs. The click listeners read the field at click
     * time, so a handler set after inflation is still used.
     */
    private var onCancel:(()->Unit)?=null
    private var onSure:(()->Unit)?=null

    override fun createViewBinding(): ComponentDialogTwoButtonBinding {
        return ComponentDialogTwoButtonBinding.inflate(LayoutInflater.from(dialogContext))
    }

    /**
     * Multiplies by the display density and truncates the result, so 16 dp at density 2.75 gives
     * 44.0, which becomes 44, and 15 dp gives 41.25, which becomes 41.
     */
    private fun dpToPx(dp: Int,context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    override fun onViewInflate() {
        binding.apply {
            // Color.parseColor throws IllegalArgumentException for a themeColor it cannot parse,
            // so a bad value fails while the view is being set up.
            tvCancel.setTextColor(Color.parseColor(data.themeColor))
            rcvCancel.setStrokeColor(Color.parseColor(data.themeColor))
            tvSure.setBackgroundColor(Color.parseColor(data.themeColor))
            title.text = data.title
            content.text =data.content
            tvCancel.text = data.cancelBtnText
            tvSure.text = data.sureBtnText

            // The cast requires container's parent to be a ConstraintLayout. The params are
            // assigned back to the view so it is laid out again with the new margins.
            val layoutParams = binding.container.layoutParams as ConstraintLayout.LayoutParams
            val marginInPx = dpToPx(data.horizontalMargin,dialogContext)
            layoutParams.marginStart = marginInPx
            layoutParams.marginEnd = marginInPx
            binding.container.layoutParams = layoutParams

            tvCancel.setOnClickListener{
                onCancel?.invoke()
                dismiss()
            }

            tvSure.setOnClickListener{
                onSure?.invoke()
                dismiss()
            }
        }
    }

    fun setOnCancelListener(block: () -> Unit) {
        onCancel = block
    }

    fun setOnSureListener(block: () -> Unit) {
        onSure = block
    }

}
