/*
 * Confirmation dialog for an existing win score-keeping record. The yes button only invokes the
 * callback and leaves dismissal to it. The no button just closes the dialog, and createViewBinding
 * supplies the inflated layout.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.view.LayoutInflater

import com.torrerix.component.databinding.DialogWinScoreKeepingExistBinding

/**
 * Description:存在中奖计分弹窗
 */
class WinScoreKeepingExistDialog(context: Context, val callback: () -> Unit) :
    BaseDialog<DialogWinScoreKeepingExistBinding>(context) {

    override fun onViewInflate(){
        binding.winScoreKeepingExistDialogYes.setOnClickListener {
            callback.invoke()
        }
        binding.winScoreKeepingExistDialogNo.setOnClickListener {
            dismiss()
        }

    }

    override fun createViewBinding(): DialogWinScoreKeepingExistBinding {
        return DialogWinScoreKeepingExistBinding.inflate(LayoutInflater.from(context))
    }
}
