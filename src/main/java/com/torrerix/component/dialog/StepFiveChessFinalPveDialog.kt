/*
 * Shows the result screen after a game: the caller's time string is shown with a prefix, and the
 * player code picks one of three title images, title texts and messages. Two buttons each close
 * the dialog and then run the matching callback. All view setup happens in onViewInflate from
 * constructor values that never change, so showing a different result needs a new dialog.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.torrerix.component.databinding.DialogStepFiveChessFinalPveBinding

class StepFiveChessFinalPveDialog(context: Context,val player:Int,val timer: String,val exi:()->Unit,val again:()->Unit):BaseDialog<DialogStepFiveChessFinalPveBinding>(context) {

    override fun createViewBinding(): DialogStepFiveChessFinalPveBinding {
       return DialogStepFiveChessFinalPveBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewInflate() {

        // Glide loads the exit button image asynchronously, and the click listener set below works
        // before the image arrives.
        Glide.with(context)
            .load("https://cdn.example/upload/20250523/46899c27ad024d888f5b1e0976b7cfe3.png")
            .into(binding.fiveChessPveFinalExist)

        binding.fiveChessPveFinalTime.text = "用时:$timer"

        // Only codes 1 and 2 use fiveChessPveFinalTitle. Every other value, including 0 or a
        // negative code, falls to the draw branch, which shows fiveChessPveFinalTitle1 and hides
        // the other, so the two title image views are never both visible.
        when (player) {
            1 -> {
                binding.fiveChessPveFinalTitle.visibility = View.VISIBLE
                binding.fiveChessPveFinalTitle1.visibility = View.GONE
                binding.fiveChessPveFinalContent.text = "你真的太棒了"
                Glide.with(context)
                    .load("https://cdn.example/upload/20250523/5bb3db3e48c54baeb40c90810600ca12.png")
                    .into(binding.fiveChessPveFinalTitle)
                binding.fiveChessPveFinalTitleText.text="胜利"
            }

            2 -> {
                binding.fiveChessPveFinalTitle.visibility = View.VISIBLE
                binding.fiveChessPveFinalTitle1.visibility = View.GONE
                binding.fiveChessPveFinalContent.text = "请再接再厉哦"
                Glide.with(context)
                    .load("https://cdn.example/upload/20250523/94fc1523f7424283a83481039b539993.png")
                    .into(binding.fiveChessPveFinalTitle)
                binding.fiveChessPveFinalTitleText.text="失败"
            }

            else -> {
                // This branch loads its image into fiveChessPveFinalTitle1, not
                // fiveChessPveFinalTitle, to match the visibility swap just above.
                binding.fiveChessPveFinalTitle1.visibility = View.VISIBLE
                binding.fiveChessPveFinalTitle.visibility = View.GONE
                binding.fiveChessPveFinalContent.text = "请再来一局吧"
                Glide.with(context)
                    .load("https://cdn.example/upload/20250526/bcdd97d9343548748e1784d7b299ea79.png")
                    .into(binding.fiveChessPveFinalTitle1)
                binding.fiveChessPveFinalTitleText.text="平局"
            }
        }

        // dismiss runs before exi, so anything exi opens starts with this dialog already closed.
        // The again button below keeps the same order.
        binding.fiveChessPveFinalExist.setOnClickListener {
            dismiss()
            exi()
        }

        binding.fiveChessPveFinalAgain.setOnClickListener{
            dismiss()
            again()
        }

    }
}
