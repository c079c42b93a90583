/*
 * Extension functions that set up an AppCompatEditText for numeric entry and for watching text
 * changes. The watcher helper wraps three optional lambdas in one TextWatcher and calls each only
 * when it was supplied. The length and decimal helpers replace the whole filters array, so
 * whichever runs last decides which filters are active. setInputMaxLengthAndXiaoShuDian first
 * switches the input type to numbers with a decimal point, then installs the decimal-digit filter
 * ahead of the length filter.
 */
package com.page.travel.base.ext

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText

fun AppCompatEditText.addTextChangedListenerKuoZhan(
    beforeTextChangedCallBack: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
    onTextChangedCallBack: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
    afterTextChangedCallBack: ((Editable?) -> Unit)? = null
) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Returns early when no callback was given for this phase.
            beforeTextChangedCallBack?:return
            beforeTextChangedCallBack.invoke(s,start,count,after)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChangedCallBack?:return
            onTextChangedCallBack.invoke(s,start,before,count)
        }

        override fun afterTextChanged(s: Editable?) {
            afterTextChangedCallBack?:return
            afterTextChangedCallBack.invoke(s)
        }

    })
}

fun AppCompatEditText.setInputEdtMaxLength(maxLength:Int){

    this.filters = arrayOf(InputFilter.LengthFilter(maxLength))
}

fun AppCompatEditText.setInputMaxLengthAndXiaoShuDian(decimalDigits:Int,maxLength:Int){

    this.setInputTypeIntAndXiaoShuDian()
    this.filters = arrayOf(DecimalDigitsInputFilter(decimalDigits),InputFilter.LengthFilter(maxLength))
}

fun AppCompatEditText.setInputTypeIntAndXiaoShuDian(){
    this.inputType =  InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
}

fun AppCompatEditText.setOnlyInputTypeInteger(){
    this.inputType =  InputType.TYPE_CLASS_NUMBER
}
