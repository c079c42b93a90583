/*
 * Shows a row of drink images in which each Int in list is 0 or 1 and flag is the index of the one
 * item the user may tap next. The item at flag gets its own image, and the others show one image
 * for 0 and another for 1. Tapping the flagged item sets its entry to 1, moves flag on by one,
 * redraws both affected rows and reports the list and the new flag through click. setDataList and
 * setFlag replace that state and redraw every row.
 */
package com.torrerix.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrerix.component.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WalkEasilyDrinkAdapter(
    val context: Context,
    private var flag: Int,
    var list: MutableList<Int>,
    val click: (List<Int>, Int) -> Unit)
    : RecyclerView.Adapter<WalkEasilyDrinkAdapter.ViewHolder>() {

    fun setDataList(dataList: MutableList<Int>) {
        list = dataList
        notifyDataSetChanged()
    }

    fun setFlag(flag: Int) {
        this.flag = flag
        notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.walk_easily_item_img)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The flag check comes first, so the current item shows its own image whatever its list
        // value is.
        if (position == flag) {
            Glide.with(context).load("https://assets.example/upload/20250623/2d1b79fa7bec4cd18a92d9373dcfa818.png").into(holder.img)
        } else {
            if (list[position] == 0) {
                Glide.with(context).load("https://assets.example/upload/20250623/381f0b938bfc4756ba3b8cb26c99f23e.png").into(holder.img)
            }else if(list[position] == 1) {
                Glide.with(context).load("https://assets.example/upload/20250623/e1b5cb30febe4d9693fcd73af8155682.png").into(holder.img)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.walk_easily_drink_item, parent, false)
        val holder = ViewHolder(view)
        holder.itemView.setOnClickListener { v ->
            // Only the current item can be marked; the marker then moves to the next one
            if (holder.adapterPosition == flag) {
                // Incrementing first lets the tapped row rebind as a normal item showing the image
                // for 1, and the next row rebind as the flagged one. For example, tapping row 2
                // with flag 2 sets list[2] to 1, redraws rows 2 and 3 and calls click(list, 3).
                flag++
                list.set(holder.adapterPosition, 1)
                notifyItemChanged(holder.adapterPosition)
                notifyItemChanged(flag)
                click(list, flag)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        return holder
    }

}
