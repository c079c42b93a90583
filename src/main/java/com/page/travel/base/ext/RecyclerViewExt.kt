/*
 * Turns a RecyclerView into a three-column on-screen number pad and reports the built-up amount
 * string after each key press. The buffer is created inside the setup call and captured by the
 * click listener, so each call to setNumberAdapter starts a fresh, independent amount.
 */
package com.page.travel.base.ext

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.page.travel.adapter.NumberAdapter
import com.page.travel.itemdecoration.ItemDecorationBottomAndRight
import com.blankj.utilcode.util.SizeUtils

val dialogNumber = listOf<String>("1", "2", "3", "4", "5", "6", "7", "8",
    "9", ".", "0", "删除")

fun RecyclerView.setNumberAdapter(itemClick:(String)->Unit){
    val numberSb = StringBuffer()
    this.layoutManager = GridLayoutManager(context,3, RecyclerView.VERTICAL,false)
    this.addItemDecoration(ItemDecorationBottomAndRight(SizeUtils.dp2px(1f),SizeUtils.dp2px(1f),3))
    val adapter = NumberAdapter()
    this.adapter = adapter
    adapter.setNewInstance(dialogNumber.toMutableList())
    adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
        if (TextUtils.equals(dialogNumber[i],"删除")){
            if (numberSb.isNotEmpty()){
                numberSb.deleteCharAt(numberSb.length -1)
            }
        }else{
            // Keeps the amount to at most 10 characters and allows only one decimal point.
            if (numberSb.toString().length < 10 && !(TextUtils.equals(dialogNumber[i],".") && numberSb.toString().contains("."))){
                numberSb.append(dialogNumber[i])
            }
            val s = numberSb.toString()
            if (s.contains(".")){
                // Caps the fraction at two digits by dropping the key just added. "1.23" plus "4"
                // becomes "1.234", whose fraction has 3 characters, so it reverts to "1.23".
                if (s.split(".")[1].length > 2){
                    numberSb.replace(s.length-1,s.length ,"")
                }
            }
        }
        val s = numberSb.toString()
        itemClick.invoke(s)
    }
}
