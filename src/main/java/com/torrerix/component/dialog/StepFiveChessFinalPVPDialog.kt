/*
 * Shows the end-of-match dialog for a two-player five-in-a-row game. player selects the result
 * text, and timer is shown as the time used. Both buttons dismiss first and then call their
 * callback: exi to leave, again for a new round.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.databinding.DialogStepFiveChessFinalBinding

class StepFiveChessFinalPVPDialog(
    context: Context,
    val player: Int,
    val timer: String,
    val exi: () -> Unit,         //退出游戏
    val again: () -> Unit         //再来一局
) :
    BaseDialog<DialogStepFiveChessFinalBinding>(context) {
    /**
     * 弹框视图的初始化
     */
    override fun onViewInflate() {
        Glide.with(context)
            .load("https://files.example/upload/20250523/46899c27ad024d888f5b1e0976b7cfe3.png")
            .into(binding.fiveChessPvpFinalExist)

        // A value of 1 shows the black-side win text, 2 shows the white-side win text, and any
        // other value, such as 0, shows the draw text.
        if (player == 1) {
            binding.fiveChessPvpFinalWinner.text = "恭喜，黑棋胜利"
        } else if (player == 2) {
            binding.fiveChessPvpFinalWinner.text = "恭喜，白棋胜利"
        } else {
            binding.fiveChessPvpFinalWinner.text = "双方平局，再来一局吧"
        }

        // timer is appended unchanged after the label, so the caller must pass it already
        // formatted.
        binding.fiveChessPvpFinalTime.text = "用时:" + timer

        binding.fiveChessPvpFinalExist.setOnClickListener {
            dismiss()
            exi()
        }

        binding.fiveChessPvpFinalAgain.setOnClickListener {
            dismiss()
            again()
        }
    }

    /**
     * 弹框以及dialog视图的创建
     */
    override fun createViewBinding(): DialogStepFiveChessFinalBinding {
        return DialogStepFiveChessFinalBinding.inflate(LayoutInflater.from(context))
    }
}
