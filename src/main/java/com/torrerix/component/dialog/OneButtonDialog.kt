/*
 * Builds a single-button dialog from BuildOneButtonDialogData. It sets the container's horizontal
 * margins from a dp value, fills in the title, content and button text, and has the button call
 * callBack and then dismiss. createViewBinding inflates the layout with dialogContext.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.torrerix.component.databinding.ComponentDialogOneButtonBinding

class OneButtonDialog(
    val dialogContext: Context, val data: BuildOneButtonDialogData,
    val callBack: () -> Unit
) :
    BaseDialog<ComponentDialogOneButtonBinding>(dialogContext) {
    /**
     * 弹框视图的初始化
     */
    override fun onViewInflate() {
        // The cast requires the container's parent in the layout to be a ConstraintLayout; any
        // other parent fails here with ClassCastException.
        val layoutParams = binding.container.layoutParams as ConstraintLayout.LayoutParams
        val horizontalMarginPx = dpToPx(data.horizontalMargin, dialogContext)
        layoutParams.marginEnd = horizontalMarginPx
        layoutParams.marginStart = horizontalMarginPx
        // Assigning the params back makes the view apply the new start and end margins.
        binding.container.layoutParams = layoutParams


        binding.title.text = data.title
        binding.content.text = data.content
        binding.btn.text = data.btntext
        binding.btn.setBackgroundColor(Color.parseColor(data.themeColor))
        binding.btn.setOnClickListener {
            callBack()
            dismiss()
        }
    }

    // dp转像素的工具方法（兼容不同屏幕密度）
    private fun dpToPx(dp: Int, context: Context): Int {
        // density converts dp to pixels, e.g. 16 dp at 2.75 gives 44 px, while 15 dp gives 41.25,
        // which toInt truncates to 41.
        val scale = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * 弹框以及dialog视图的创建
     */
    override fun createViewBinding(): ComponentDialogOneButtonBinding {
        return ComponentDialogOneButtonBinding.inflate(LayoutInflater.from(dialogContext))
    }
}
