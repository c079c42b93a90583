/*
 * Shows a dialog whose text and button colour come from CustomerServiceViewData. The button opens
 * the feedback page through ComponentApi.launchHandler and closes the dialog, while the del image,
 * loaded by Glide from a fixed URL, only closes it.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.CustomerServiceViewData
import com.torrerix.component.databinding.ComponentDialogCustomerServiceBinding

class CustomerServiceDialog(val dialogContext: Context, val viewData: CustomerServiceViewData) :
    BaseDialog<ComponentDialogCustomerServiceBinding>(dialogContext) {
    /**
     * 弹框视图的初始化
     */
    override fun onViewInflate() {
        // If launchHandler is null, the ?. call skips the launch, but the dialog is still
        // dismissed.
        binding.btn.setOnClickListener { view ->
            ComponentApi.launchHandler?.launchFeedbackPage(dialogContext)
            dismiss()
        }

        // themeColor must be a colour string that Color.parseColor accepts, such as "#FF8800", or
        // it throws IllegalArgumentException before the close listener is set.
        binding.btn.setBackgroundColor(Color.parseColor(viewData.themeColor))
        // Glide is given the application context, so this load is not tied to the lifecycle of the
        // dialog's host screen.
        Glide.with(dialogContext.applicationContext)
            .load("https://files.example/upload/20250908/6a56f316c38e45fb946b254c9c5dba4b.png")
            .into(binding.del)
        binding.content.setText(viewData.dialogText)

        binding.del.setOnClickListener { view ->
            dismiss()
        }
    }

    /**
     * 弹框以及dialog视图的创建
     */
    override fun createViewBinding(): ComponentDialogCustomerServiceBinding {
        return ComponentDialogCustomerServiceBinding.inflate(
            LayoutInflater.from(
                dialogContext
            )
        )
    }
}
