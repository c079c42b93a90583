/*
 * Reads a weight and a height from two fields, computes a body mass index on every edit, and shows
 * the rounded value, one of four category labels in its own color, and a matching image. Both
 * fields share one input filter that keeps their text to digits with at most one decimal point.
 * Both text watchers call calculateBmiWithEvaluation, which stores weight, height, bmi and state
 * in fields that painView then reads. onCreate attaches the layout and wires the fields, then
 * initData applies the theme color from data, so setDataJson has to run before onCreate.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.databinding.ComponentWalkEasilyMbiViewBinding

import java.util.regex.Pattern

class WalkEasilyBMIView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {

    /**
     * Inflated without a parent and attached to this view by addView in onCreate.
     */
    private val binding: ComponentWalkEasilyMbiViewBinding = ComponentWalkEasilyMbiViewBinding.inflate(LayoutInflater.from(context))
    private var data:BaseJsonViewData?=null

    /**
     * Weight is held as typed and height in metres. Both are 0.0 when a field is empty or
     * unparsable, which painView treats as nothing to show.
     */
    private var weight = 0.0
    private var height = 0.0
    private var bmi= ""
    /**
     * Holds 1 to 4 for increasing BMI bands. It starts at 0, which matches no branch in painView.
     */
    private var state = 0

    private fun initData() {
        val color = data?.themeColor
        val parseColor = Color.parseColor(color)
        binding.walkBmiWeight.setTextColor(parseColor)
        binding.walkBmiHeight.setTextColor(parseColor)
        binding.walkBmiBmi.setTextColor(parseColor)
    }

    private fun initView() {
        // The image shown before any result is the same one used for state 1.
        Glide.with(context).load("https://files.example/upload/20250624/6a17a8a17e9f42dca155980966ec3b43.png")
            .into(binding.walkBmiImg)
        // 过滤器
        binding.walkBmiWeight.filters = arrayOf<InputFilter>(numberDecimalFilter)
        binding.walkBmiHeight.filters = arrayOf<InputFilter>(numberDecimalFilter)
        // 监听
        binding.walkBmiHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Both watchers recompute from the current text of both fields, so editing either
                // one refreshes the result.
                calculateBmiWithEvaluation(editable.toString(),binding.walkBmiHeight)
            }
        })

        binding.walkBmiWeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                calculateBmiWithEvaluation(editable.toString(),binding.walkBmiWeight)
            }
        })
    }

    private fun painView(){
        // Returns before touching the views when either field is empty, unparsable or zero, so an
        // Infinity or NaN quotient from a zero height is never displayed.
        if (weight==0.0)return
        if (height==0.0)return
        binding.walkBmiBmi.text=bmi
        // Each band sets its label, a fixed label color and its own image.
        when(state){
            1->{
                binding.walkBmiState.text="体重过低"
                binding.walkBmiState.setTextColor(Color.parseColor("#4FCABC"))
                Glide.with(context).load("https://files.example/upload/20250624/6a17a8a17e9f42dca155980966ec3b43.png")
                    .into(binding.walkBmiImg)
            }
            2->{
                binding.walkBmiState.text="正常范围"
                binding.walkBmiState.setTextColor(Color.parseColor("#3DBE31"))
                Glide.with(context).load("https://files.example/upload/20250624/490b39e9810d4f68b3c18e48394e27b1.png")
                    .into(binding.walkBmiImg)
            }
            3->{
                binding.walkBmiState.text="超重"
                binding.walkBmiState.setTextColor(Color.parseColor("#BE7331"))
                Glide.with(context).load("https://files.example/upload/20250624/25cdb6bb65bf4540853f2bb8456f656e.png")
                    .into(binding.walkBmiImg)
            }
            4->{
                binding.walkBmiState.text="肥胖"
                binding.walkBmiState.setTextColor(Color.parseColor("#BE3131"))
                Glide.with(context).load("https://files.example/upload/20250624/cc7f48499f8d4b9c855c91fc8043e3b0.png")
                    .into(binding.walkBmiImg)
            }
        }
    }

    fun calculateBmiWithEvaluation(text: String, editText: EditText) {
        // Height is entered in centimetres and converted to metres. For example, 170 and 65 give
        // 65 / (1.7 × 1.7) ≈ 22.49, shown as 22.5 with state 2.
        height = (binding.walkBmiHeight.text.toString().toDoubleOrNull() ?: 0.0)/100
        weight = (binding.walkBmiWeight.text.toString().toDoubleOrNull() ?: 0.0)
        val bmiValue = weight / (height * height)

        // Rounds to one decimal place, formatted with the default locale.
        bmi = String.format("%.1f", bmiValue)

        // The bands are tested in ascending order, so each upper bound is exclusive: 18.5 falls in
        // state 2, 25.0 in state 3, and 30.0 or more (including Infinity or NaN) in state 4.
        state = when {
            bmiValue < 18.5 -> 1        // 偏瘦
            bmiValue < 25.0 -> 2       //  正常
            bmiValue < 30.0 -> 3             //超重
            else -> 4                      // 肥胖
        }
       painView()
    }

    // 过滤器方法
    val numberDecimalFilter = InputFilter { source, start, end, dest, dstart, dend ->
        val destString = dest.subSequence(0, dstart)
        val sourceString = source.subSequence(start, end)
        val endString = dest.subSequence(dend, dest.length)
        // curStr is the text the field would hold if the edit were accepted. It is built from the
        // kept text before dstart, the inserted source range, and the kept text after dend.
        val curStr = "$destString$sourceString$endString"
        // Clearing the field is always allowed.
        if (curStr.isEmpty() || curStr.length==0)return@InputFilter null

        // Returning null accepts the edit unchanged. The pattern allows values such as "12.", ".5"
        // and "60.25", but not "1.2.3" or "6a".
        if (Pattern.compile("^\\d*\\.?\\d*$").matcher(curStr).matches()) {

            return@InputFilter null
        }else{
            // For an insertion of more than one character, such as a paste, characters other than
            // digits and dots are dropped and the rest are inserted, so pasting "7a0" inserts
            // "70". A single rejected character is replaced by "", which cancels it.
            if (end - start > 1) {
                val stringBuilder = StringBuilder()
                var i = start
                while (i < end) {
                    val charAt = source[i]
                    if (charAt == '.' || Character.isDigit(charAt)) {
                        stringBuilder.append(charAt)
                    }
                    i++
                }
                return@InputFilter stringBuilder
            } else return@InputFilter ""
        }
    }

    override fun onCreate() {
        addView(binding.root)
        initView()
        initData()
    }

    override fun setDataJson(dataJson: String) {
        // Only themeColor from the parsed data is read, in initData.
        val data = Gson().fromJson(dataJson, BaseJsonViewData::class.java)
        this.data=data
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onDestroy() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }
}
