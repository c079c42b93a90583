/*
 * Binds each CalenderData.Date in a day grid to a walk_history_item view through the binding held
 * by ViewHolder. convert sets the day number and colours the text and circle by whether the day is
 * grey and whether its layout position equals selectPosition. It then shows the dot only when Map
 * holds a non-zero count for that date. setSelectPosition and setHealthMap store new state and
 * rebind every item, so selection and counts change only through them. Theme colours come from
 * da.themeColor.
 */
package com.torrerix.component.adapter

import android.graphics.Color
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.R
import com.torrerix.component.data.BaseJsonViewData
import com.torrerix.component.data.CalenderData
import com.torrerix.component.databinding.WalkHistoryItemBinding
import com.torrerix.component.viewmodel.WalkEasilyDrinkViewModel

class WalkEasilyHistoryAdapter (val da: BaseJsonViewData) :
    BaseQuickAdapter<CalenderData.Date, WalkEasilyHistoryAdapter.ViewHolder>(
        R.layout.walk_history_item
    ) {
    /**
     * Layout position of the highlighted day; -1 matches no position, so no day is highlighted
     * until setSelectPosition is called.
     */
    private var selectPosition =-1
    /**
     * Counts keyed by the same Long as CalenderData.Date.date; it stays empty until setHealthMap
     * is called, so every dot stays hidden until then.
     */
    private var Map: MutableMap<Long,Int> = mutableMapOf()
    private val viewmodel = WalkEasilyDrinkViewModel()
    public override fun convert(holder: ViewHolder, item: CalenderData.Date) {
        val themeColor: String = da.themeColor
        holder.binding.walkHisDate.text = item.day.toString()
        if(item.isGrey){
            //表示为灰色
            holder.binding.walkHisDate.setTextColor(Color.parseColor("#E5E5E5"))
            holder.binding.walkHisPoi.visibility = INVISIBLE
            holder.binding.walkHisCir.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }else{
            holder.binding.walkHisDate.setTextColor(Color.parseColor("#383838"))
            holder.binding.walkHisPoi.visibility = INVISIBLE
            holder.binding.walkHisCir.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        // Runs after the grey/normal block, so for the selected day the theme-coloured circle and
        // white text replace the colours set above.
        if(holder.layoutPosition==selectPosition){
            //选中了该日期
            holder.binding.walkHisCir.setBackgroundColor(Color.parseColor(themeColor))
            holder.binding.walkHisDate.setTextColor(Color.parseColor("#ffffff"))
            // The dot gets the theme colour here, but whether it shows is decided by the Map check
            // below.
            holder.binding.walkHisPoi.setBackgroundColor(Color.parseColor(themeColor))
        }else{
            if(!item.isGrey){
                holder.binding.walkHisDate.setTextColor(Color.parseColor("#383838"))
                holder.binding.walkHisPoi.visibility = INVISIBLE
                holder.binding.walkHisCir.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            else {
                holder.binding.walkHisDate.setTextColor(Color.parseColor("#E5E5E5"))
                holder.binding.walkHisPoi.visibility = INVISIBLE
                holder.binding.walkHisCir.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
        }
        // This check runs last, so it alone sets the dot's visibility: for example a count of 3
        // shows the dot, while 0 or an absent date hides it, selected or not.
        if(Map.containsKey(item.date)){
            //表示该天有数据
            val i = Map[item.date]
            if(i!=0){
                holder.binding.walkHisPoi.setBackgroundColor(Color.parseColor(themeColor))
                holder.binding.walkHisPoi.visibility = VISIBLE
            }else{
                holder.binding.walkHisPoi.visibility = INVISIBLE
            }
        }
        else{
            holder.binding.walkHisPoi.visibility = INVISIBLE
        }
    }
    /**
     * Stores the given map reference as it is, then rebinds all items.
     */
    fun setHealthMap(map:MutableMap<Long,Int>){
        this.Map = map
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = WalkHistoryItemBinding.bind(view)
    }
    /**
     * Takes an adapter position; all items are rebound, so the previously highlighted day also
     * loses its colours.
     */
    fun setSelectPosition(selectPosition:Int){
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

}
