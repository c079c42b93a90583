/*
 * Shows a quiz result dialog that reports trueNumber as the count of correct answers, colours its
 * text and button from JourneyWestQueViewData, and loads dialogImgUrl with Glide. The again button
 * calls callBack before dismissing, so callBack runs while the dialog is still showing.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.data.JourneyWestQueViewData
import com.torrerix.component.databinding.DialogJourneyWestQueBinding

class JourneyWestQueDialog(
    context: Context,
    val data: JourneyWestQueViewData,
    val trueNumber: Int,
    val callBack:()->Unit
) :
    BaseDialog<DialogJourneyWestQueBinding>(context) {
    /**
     * 弹框视图的初始化
     */
    override fun onViewInflate() {
        binding.journeyWestDialogText.text = "本次答对${trueNumber}题"
        // docColor tints the button background and themeColor tints both texts. Each must parse
        // with Color.parseColor, or setup throws before the click listener is attached.
        binding.journeyWestDialogAgain.setBackgroundColor(Color.parseColor(data.docColor))
        binding.journeyWestDialogAgain.setTextColor(Color.parseColor(data.themeColor))
        binding.journeyWestDialogText.setTextColor(Color.parseColor(data.themeColor))
        Glide.with(context)
            .load(data.dialogImgUrl)
            .into(binding.journeyWestDialogImg)



        binding.journeyWestDialogAgain.setOnClickListener {
            callBack()
            dismiss()
        }
    }

    /**
     * 弹框以及dialog视图的创建
     */
    override fun createViewBinding(): DialogJourneyWestQueBinding {
        return DialogJourneyWestQueBinding.inflate(LayoutInflater.from(context))
    }
}
