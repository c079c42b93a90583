/*
 * Lets the user reorder plans by dragging and returns the new order. The list is parsed once from
 * JSON into planList, which the adapter reads directly. An ItemTouchHelper swaps entries in place
 * as a row is dragged and tells the adapter, so the list and the screen keep the same order. 完成
 * turns planList back into JSON; the back button closes with no result.
 */
package com.torrerix.component.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.R
import com.torrerix.component.data.CalenderData
import java.util.Collections

/**
 * 计划排序
 *
 * Shows the plans of the "planList" extra (JSON); a long press drags a plan to a new place. 完成
 * returns result code 100 with the reordered list as JSON in "sortList".
 */
class SortActivity : FragmentActivity() {

    /**
     * Shared by the adapter and the drag callback; its order is the order returned.
     */
    private var planList = ArrayList<CalenderData.Plan>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_activity_sort)
        applyPlanBackground(this, findViewById(R.id.plan_sort_root))

        val json = intent.getStringExtra("planList") ?: ""
        // A blank or missing extra leaves the list empty, so 完成 returns "[]".
        if (json.isNotBlank()) {
            planList = Gson().fromJson(json, object : TypeToken<ArrayList<CalenderData.Plan>>() {}.type)
        }

        val recycler = findViewById<RecyclerView>(R.id.plan_sort_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        val adapter = SortAdapter()
        recycler.adapter = adapter
        // Only up and down drags are allowed and the swipe flags are 0, so onSwiped has no work.
        // Dragging starts on a long press, which is SimpleCallback's default.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Called each time the dragged row passes a neighbour, so a row moves one place
                // per call: dragging A in [A, B, C] to the bottom swaps twice and gives [B, C, A].
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                Collections.swap(planList, from, to)
                // Without this call, the rows would keep showing the old order while planList
                // changed.
                adapter.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }).attachToRecyclerView(recycler)

        findViewById<View>(R.id.plan_sort_back).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.plan_sort_done).setOnClickListener {
            val data = Intent()
            data.putExtra("sortList", Gson().toJson(planList))
            setResult(100, data)
            finish()
        }
    }

    private inner class SortAdapter : RecyclerView.Adapter<SortAdapter.ViewHolder>() {

        inner class ViewHolder(view: View, val emoji: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            /**
             * Each row is built in code: a white card with 10dp corners and 16dp side and 6dp
             * vertical margins, holding a 36dp icon, a weight-1 title filling the middle and a ≡
             * mark at the end.
             */
            val density = parent.resources.displayMetrics.density
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val padding = (12 * density).toInt()
                setPadding(padding, padding, padding, padding)
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = 10 * density
                }
                // RecyclerView takes its own LayoutParams; the margins set here space the cards
                // apart.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    val margin = (16 * density).toInt()
                    setMargins(margin, (6 * density).toInt(), margin, (6 * density).toInt())
                }
            }
            val emoji = ImageView(parent.context)
            row.addView(emoji, LinearLayout.LayoutParams((36 * density).toInt(), (36 * density).toInt()))
            val title = TextView(parent.context).apply {
                textSize = 16f
                setTextColor(Color.parseColor("#222222"))
                setPadding((12 * density).toInt(), 0, 0, 0)
            }
            row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(parent.context).apply {
                text = "≡"
                textSize = 22f
                setTextColor(Color.parseColor("#AAAAAA"))
            })
            return ViewHolder(row, emoji, title)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // detail.image is used as a drawable resource id, the same id PlanAddActivity returns.
            val detail = planList[position].detail
            holder.emoji.setImageResource(detail.image)
            holder.title.text = detail.title
        }

        override fun getItemCount(): Int = planList.size
    }
}
