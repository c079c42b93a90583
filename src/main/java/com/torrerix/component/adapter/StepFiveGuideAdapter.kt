package com.torrerix.component.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrerix.component.R
import com.torrerix.component.data.StepFiveGuideAdapterData
import com.torrerix.component.data.StepFiveGuideViewData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class StepFiveGuideAdapter(val list: List<StepFiveGuideAdapterData>,
                           val data: StepFiveGuideViewData?,
                           val callback: (String) -> Unit) :
    RecyclerView.Adapter<StepFiveGuideAdapter.ViewHolder>() {
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.step_five_guide_adapter_title)
        val content: TextView = view.findViewById(R.id.step_five_guide_adapter_content)
        val detail: TextView = view.findViewById(R.id.step_five_guide_adapter_detail)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This local data is the row item and shadows the constructor's data, which holds the
        // theme.
        val data = list[position]
        holder.title.text = data.title
        holder.content.text = data.content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.step_five_guide_item, parent, false)
        val holder = ViewHolder(view)
        // The colour is applied once per holder at creation. Color.parseColor throws on an
        // unparseable value, so a themeColor that is present must be valid; without one (no data,
        // or a blank themeColor as Gson leaves it when the JSON has none) the layout's colour stays.
        data?.themeColor?.takeIf { it.isNotBlank() }?.let { holder.detail.setTextColor(Color.parseColor(it)) }
        // Reports the title currently bound to this holder, so a recycled holder sends the text of
        // the item it now shows.
        holder.itemView.setOnClickListener { view ->
            callback(holder.title.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        return holder
    }
}
