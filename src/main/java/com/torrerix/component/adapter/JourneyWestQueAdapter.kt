/*
 * Shows a question's options as text rows and sends each tap back through onItemClicked with the
 * row position and option text. The background shows state: clear when not selected, one fixed
 * color when selected and correct, another when selected and not correct. updateItems swaps in a
 * whole new list and redraws every row.
 */
package com.torrerix.component.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrerix.component.R
import com.torrerix.component.view.JourneyWestQueView

class JourneyWestQueAdapter(private var items: List<JourneyWestQueView.WestQueItem>, private val onItemClicked: (Int, String) -> Unit):
    RecyclerView.Adapter<JourneyWestQueAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val option: TextView = view.findViewById(R.id.west_item_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.journey_west_que_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.option.text = item.option
        if (!item.isSelected) {
            holder.option.setBackgroundColor(Color.TRANSPARENT)
        }
        else if (item.isCorrect == true) {
            holder.option.setBackgroundColor(Color.parseColor("#43CF7C"))
        }
        else {
            holder.option.setBackgroundColor(Color.parseColor("#FF5733"))
        }
        holder.itemView.setOnClickListener {
            // Position is captured at bind time; updateItems rebinds all rows, so captured values
            // stay in step with the current list.
            onItemClicked(position, item.option)
        }
    }

    override fun getItemCount() = items.size

    fun updateItems(newItems: List<JourneyWestQueView.WestQueItem>) {
        items = newItems
        notifyDataSetChanged()
    }
}
