/*
 * Lets the user adjust a cups count and an ml amount with minus and plus buttons, showing each
 * value as it changes. Both values go to the callback only when the confirm button is pressed.
 * cups and ml are mutable properties of the dialog, so edits stay on this object even when the
 * exit button closes it without calling back.
 */
package com.torrerix.component.dialog

import android.content.Context
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.torrerix.component.databinding.WalkEasilyDrinkChangePlanDialogBinding

class WalkEasilyDrinkChangePlanDialog (context: Context, var cups:Int, var ml:Int,val callback:(Int,Int)->Unit): BaseDialog<WalkEasilyDrinkChangePlanDialogBinding>(context) {

    override fun createViewBinding(): WalkEasilyDrinkChangePlanDialogBinding {
        return WalkEasilyDrinkChangePlanDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewInflate() {
        binding.changePlanCupNumber.text = cups.toString()
        binding.changePlanMlNumber.text = ml.toString()
        Glide.with(context)
            .load("https://cdn.example/upload/20250623/de8d9e36cc804614a71f9dd0c85d25a8.png")
            .into(binding.changePlanExist)

        // Cups change by 1 within 1 to 10, so from 2, minus gives 1, and at 1 it stays. A starting
        // value outside that range matches neither guard, so neither button changes it.
        binding.changePlanCupMin.setOnClickListener {
            if(cups>1&&cups<=10){
                cups--
                binding.changePlanCupNumber.text = cups.toString()
            }
        }

        binding.changePlanCupPlus.setOnClickListener {
            if(cups>=1&&cups<10){
                cups++
                binding.changePlanCupNumber.text = cups.toString()
            }
        }

        // ml changes in steps of 50, and each guard checks the value before the step. From a start
        // of 975, plus gives 1025, and after that neither button moves it.
        binding.changePlanMlMin.setOnClickListener {
            if(ml>50&&ml<=1000){
                ml-=50
                binding.changePlanMlNumber.text = ml.toString()
            }
        }

        binding.changePlanMlPlus.setOnClickListener {
            if(ml>=50&&ml<1000){
                ml+=50
                binding.changePlanMlNumber.text = ml.toString()
            }
        }

        binding.changePlanExist.setOnClickListener {
            dismiss()
        }
        // The callback receives the edited values before the dialog is dismissed.
        binding.changePlanBt.setOnClickListener {
            callback(cups,ml)
            dismiss()
        }

    }
}
