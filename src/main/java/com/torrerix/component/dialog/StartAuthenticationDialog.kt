/*
 * Shows a dialog placed with bottom gravity, with bgImg as its background, a fixed tip image, and
 * text and button tinted with themeColor. The start button calls callback and then dismisses,
 * while close only dismisses.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import com.torrerix.component.databinding.ComponentDialogStartAuthenticationBinding
import com.torrerix.component.util.GlideUtils

class StartAuthenticationDialog(
    context: Context,
    private val themeColor: String,
    private val bgImg: String,
    private val callback:()->Unit
) : BaseDialog<ComponentDialogStartAuthenticationBinding>(context) {

    override fun onViewInflate() {
        GlideUtils.setBackgroundImg(bgImg,binding.root)
        GlideUtils.setBackgroundImg("https://files.example/upload/20250519/ce83706fa5904461842e79a624316f14.png",
            binding.ivTip)
        // themeColor must be a string that Color.parseColor accepts; otherwise this line throws
        // before either click listener is set.
        binding.content.setTextColor(Color.parseColor(themeColor))
        binding.startAuthen.setBackgroundColor(Color.parseColor(themeColor))

        binding.startAuthen.setOnClickListener {
            callback()
            dismiss()
        }

        binding.close.setOnClickListener {
            dismiss()
        }

    }

    override fun createViewBinding(): ComponentDialogStartAuthenticationBinding {
        return ComponentDialogStartAuthenticationBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Overrides the base dialog's gravity so that this dialog is positioned with Gravity.BOTTOM.
     */
    override fun getGravity(): Int {
     return Gravity.BOTTOM
    }
}
