/*
 * Shows a dialog with a title, message and background image, tinted by one theme color and asking
 * for bottom gravity. Confirming runs the callback and then closes the dialog, while the close
 * view only dismisses it.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater

import com.torrerix.component.databinding.ComponentDialogAuthenticationResultBinding
import com.torrerix.component.util.GlideUtils

/**
 * 实名认证结果dialog
 */
class AuthenticationResultDialog(
        context: Context,
        private val titleStr: String,
        private val contentStr: String,
        private val bgUrl: String,
        private val themeColor:String,
        private val callback: () -> Unit
) : BaseDialog<ComponentDialogAuthenticationResultBinding>(context) {
    override fun onViewInflate() {
        binding.apply {
            title.text = titleStr
            content.text = contentStr
        }
        GlideUtils.setBackgroundImg(bgUrl,binding.root)
        // Color.parseColor throws IllegalArgumentException when themeColor is not a valid color
        // string such as "#FF5722", so callers must pass a parseable value.
        binding.title.setTextColor(Color.parseColor(themeColor))
        binding.btnConfirm.setBackgroundColor(Color.parseColor(themeColor))
        binding.close.setOnClickListener {
            dismiss()
        }

        // The callback runs before dismiss, so it fires while the dialog is still showing.
        binding.btnConfirm.setOnClickListener {
            callback()
            dismiss()
        }
    }

    override fun createViewBinding(): ComponentDialogAuthenticationResultBinding =
            ComponentDialogAuthenticationResultBinding.inflate(LayoutInflater.from(context))

    override fun getGravity(): Int = Gravity.BOTTOM
}
