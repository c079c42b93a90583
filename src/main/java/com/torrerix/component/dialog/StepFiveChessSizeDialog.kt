/*
 * Offers a choice of board size before opening StepFiveChessActivity. Each of the four size
 * buttons builds the same explicit Intent, which differs only in the chess_size extra (9, 13, 15
 * or 19) and also carries the playType and data from the constructor. The cancel button only
 * closes the dialog. Nothing is returned to the caller; the chosen size reaches the activity only
 * through the Intent.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.torrerix.component.activity.StepFiveChessActivity
import com.torrerix.component.data.StepFiveChessViewData
import com.torrerix.component.databinding.StepFiveChessSizeDialogBinding

/**
 * data may be null and is forwarded unchanged under the "data" key, so the receiving activity has
 * to cope with its absence.
 */
class StepFiveChessSizeDialog(context: Context, val playType: Int,val data: StepFiveChessViewData?) : BaseDialog<StepFiveChessSizeDialogBinding>(context) {

    override fun createViewBinding(): StepFiveChessSizeDialogBinding {
        return  StepFiveChessSizeDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewInflate() {

        // The cancel button's image loads asynchronously, and tapping the button closes the dialog
        // even before the image appears.
        Glide.with(context)
            .load("https://cdn.example/upload/20250526/22c22562408a46b0a457b573a99627ad.png")
            .into(binding.chessSizeCancel)

        binding.chessSizeCancel.setOnClickListener{
           dismiss()
        }
        binding.chessSize9.setOnClickListener{
            // The extra keys are case-sensitive strings, so "play_Type" must match exactly what
            // the activity reads. The same three keys repeat in all four listeners, so a renamed
            // key has to be changed in each one.
            val intent = Intent(context, StepFiveChessActivity::class.java)
            intent.putExtra("chess_size",9)
            intent.putExtra("play_Type",playType)
            intent.putExtra("data",data)
            // The dialog closes before the new activity starts, so it is not left showing above
            // the old screen once the user returns.
            dismiss()
            context.startActivity(intent)
        }
        binding.chessSize13.setOnClickListener{
            val intent = Intent(context, StepFiveChessActivity::class.java)
            intent.putExtra("chess_size",13)
            intent.putExtra("play_Type",playType)
            intent.putExtra("data",data)
            dismiss()
            context.startActivity(intent)
        }
        binding.chessSize15.setOnClickListener{
            val intent = Intent(context, StepFiveChessActivity::class.java)
            intent.putExtra("chess_size",15)
            intent.putExtra("play_Type",playType)
            intent.putExtra("data",data)
            dismiss()
            context.startActivity(intent)
        }
        binding.chessSize19.setOnClickListener{
            val intent = Intent(context, StepFiveChessActivity::class.java)
            intent.putExtra("chess_size",19)
            intent.putExtra("play_Type",playType)
            intent.putExtra("data",data)
            dismiss()
            context.startActivity(intent)
        }

    }
}
