/*
 * Builds its text fields at run time, one for each Field in the given order, and reports their
 * trimmed texts in that same order so callers can destructure them. The amount field and the
 * number pad appear only with withAmount.
 */
package com.page.travel.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.page.travel.base.ext.setInputEdtMaxLength
import com.page.travel.base.ext.setInputMaxLengthAndXiaoShuDian
import com.page.travel.base.ext.setNumberAdapter
import com.page.travel.base.ext.setOnlyInputTypeInteger
import com.torrerix.page_travel.databinding.TravelDialogInputBinding

/**
 * The travel screen's input dialog: a title, one text field per Field, and with withAmount an
 * amount (two decimals at most) typed on the number pad. "确定" passes the field texts and the
 * amount to onConfirm and closes the dialog only when it returns true; "取消" closes it.
 */
class TravelInputDialog(
    val dialogContext: Context,
    val title: String,
    val fields: List<Field> = emptyList(),
    val withAmount: Boolean = false,
    val onConfirm: (texts: List<String>, amount: String) -> Boolean
) : BaseDialog<TravelDialogInputBinding>(dialogContext) {

    class Field(val hint: String, val text: String = "", val integer: Boolean = false)

    override fun createViewBinding(): TravelDialogInputBinding =
        TravelDialogInputBinding.inflate(LayoutInflater.from(dialogContext))

    override fun onViewInflate() {
        binding.tvTitle.text = title
        /**
         * Each edit is capped at 20 characters, and integer fields are limited to integer input;
         * only then is the preset text filled in.
         */
        val edits = fields.map { field ->
            AppCompatEditText(dialogContext).apply {
                hint = field.hint
                setInputEdtMaxLength(20)
                if (field.integer) setOnlyInputTypeInteger()
                setText(field.text)
                binding.fieldContainer.addView(this)
            }
        }
        /**
         * Without withAmount the amount field stays as the layout leaves it, and its text is still
         * passed to onConfirm.
         */
        if (withAmount) {
            binding.edtAmount.visibility = View.VISIBLE
            binding.rvNumber.visibility = View.VISIBLE
            binding.edtAmount.setInputMaxLengthAndXiaoShuDian(2, 10)
            binding.rvNumber.setNumberAdapter {
                // The pad reports the whole value: the old text is cleared first, since the
                // decimal filter judges a replacement by the old text's decimals.
                binding.edtAmount.text?.clear()
                binding.edtAmount.append(it)
            }
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            // The amount is passed untrimmed. When onConfirm returns false the dialog stays open
            // with everything that was typed, which lets callers reject input after showing a
            // toast.
            if (onConfirm(edits.map { it.text.toString().trim() }, binding.edtAmount.text.toString())) {
                dismiss()
            }
        }
    }
}
