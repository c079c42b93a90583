/*
 * Builds every plan row in code and binds CalenderData.Plan items to it. onCreateViewHolder
 * assembles a white rounded card with a header (icon, title, content, streak) and two seven-cell
 * rows of weekday labels and state circles, and keeps the circles in the holder so binding needs
 * no lookups. onBindViewHolder paints each circle from detail.stateList and wires a click only
 * where the state is 2. clockIn changes the plan objects of the adapter's own list in place, so
 * anyone holding that list sees the check-in. setData swaps the list and redraws everything.
 */
package com.torrerix.component.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrerix.component.activity.CalendarActivity.DateChange.dateConvertToTimestamp
import com.torrerix.component.data.CalenderData
import com.torrerix.component.viewmodel.CommonViewmodel
import java.util.Calendar

/**
 * 打卡计划列表
 *
 * Each row shows a plan and its week, Sunday first: ✓ checked in, ✕ missed, 打卡 on today while
 * still open. Tapping 打卡 checks the plan in for today and saves the whole list; tapping elsewhere
 * on the row goes to the OnItemClickListener.
 */
class PlanAdapter(val context: Context, private var list: ArrayList<CalenderData.Plan>) :
    RecyclerView.Adapter<PlanAdapter.ViewHolder>() {

    /**
     * Receives the adapter position of a card tap. A tap on a 打卡 circle is taken by that clickable
     * circle and does not reach the card.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Stays null until setOnItemClickListener is called, and card taps are ignored until then.
     */
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * A plain instance held by the adapter and living as long as it. Here it is used only to save
     * the list after a check-in.
     */
    private val planViewModel = CommonViewmodel()

    /**
     * Holds direct references to the views that onBindViewHolder updates. states has the seven
     * circles in weekday order, with index 0 for Sunday, matching the indexes of stateList.
     */
    class ViewHolder(
        view: LinearLayout,
        val emoji: ImageView,
        val title: TextView,
        val content: TextView,
        val days: TextView,
        val states: List<TextView>
    ) : RecyclerView.ViewHolder(view)

    /**
     * Replaces the list reference, not its contents, and redraws every row. Later check-ins change
     * the plans of this new list.
     */
    fun setData(list: ArrayList<CalenderData.Plan>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount(): Int = list.size

    /**
     * dp multiplies by the screen density and truncates the result. For example, at density 2.75,
     * dp(14) is 38.5, which becomes 38 px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = context.resources.displayMetrics.density
        fun dp(value: Int) = (value * density).toInt()

        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(14), dp(14), dp(14), dp(14))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                // cornerRadius takes float pixels, so the density is kept unrounded. For example,
                // 12 at 2.75 gives 33.0.
                cornerRadius = 12 * density
            }
            // RecyclerView.LayoutParams lets the margins take effect inside the list. Cards sit
            // 16dp from the sides and 16dp apart (8 + 8).
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp(16), dp(8), dp(16), dp(8))
            }
        }

        val top = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val emoji = ImageView(context)
        top.addView(emoji, LinearLayout.LayoutParams(dp(44), dp(44)))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(12), 0, dp(8), 0)
        }
        val title = TextView(context).apply {
            textSize = 16f
            setTextColor(Color.parseColor("#222222"))
            paint.isFakeBoldText = true
        }
        val content = TextView(context).apply {
            textSize = 13f
            setTextColor(Color.parseColor("#888888"))
        }
        texts.addView(title)
        texts.addView(content)
        // A zero width with weight 1 gives the text column all the space left between the 44dp
        // icon and the streak text.
        top.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val days = TextView(context).apply {
            textSize = 13f
            setTextColor(Color.parseColor(THEME_COLOR))
        }
        top.addView(days)
        card.addView(top)

        val labels = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(12), 0, dp(4))
        }
        // One equal-width label per WEEKS entry, Sunday first, so each label lines up with the
        // state cell below it.
        for (week in WEEKS) {
            labels.addView(TextView(context).apply {
                text = week
                gravity = Gravity.CENTER
                textSize = 12f
                setTextColor(Color.parseColor("#999999"))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        card.addView(labels)

        val stateRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val states = ArrayList<TextView>()
        // There are exactly seven cells, weighted like the labels. Each 34dp circle sits centred
        // in a 36dp-high box.
        for (i in 0..6) {
            val box = LinearLayout(context).apply { gravity = Gravity.CENTER }
            val state = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 12f
            }
            box.addView(state, LinearLayout.LayoutParams(dp(34), dp(34)))
            stateRow.addView(box, LinearLayout.LayoutParams(0, dp(36), 1f))
            states.add(state)
        }
        card.addView(stateRow)

        // The click reads adapterPosition at tap time because rows can move after binding.
        // NO_POSITION means the row is leaving the list, so the tap is dropped.
        val holder = ViewHolder(card, emoji, title, content, days, states)
        card.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = list[position]
        val detail = plan.detail
        holder.emoji.setImageResource(detail.image)
        holder.title.text = detail.title
        holder.content.text = detail.content
        holder.days.text = "已坚持${detail.clockDay}天"
        holder.states.forEachIndexed { index, state ->
            val isClock = detail.stateList.getOrNull(index)?.isClock ?: 0
            // Each cell gets a new drawable, because one shared drawable would carry a single
            // colour and stroke for all cells.
            val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            // Holders are reused, so a click left from an earlier bind as 打卡 is removed first.
            // isClickable is cleared after that, because setting any click listener, even null,
            // turns clicking on.
            state.setOnClickListener(null)
            state.isClickable = false
            when (isClock) {
                1 -> {
                    circle.setColor(Color.parseColor(THEME_COLOR))
                    state.text = "✓"
                    state.setTextColor(Color.WHITE)
                }
                2 -> {
                    // The stroke takes whole pixels. For example, 1.5dp at density 2.75 is 4.125,
                    // which becomes 4 px. The circle has no fill here, only the ring.
                    circle.setStroke((1.5f * context.resources.displayMetrics.density).toInt(), Color.parseColor(THEME_COLOR))
                    state.text = "打卡"
                    state.setTextColor(Color.parseColor(THEME_COLOR))
                    state.setOnClickListener {
                        val adapterPosition = holder.adapterPosition
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            // index is the weekday of the cell, captured at bind time, while the
                            // row position is read at tap time.
                            clockIn(adapterPosition, index)
                        }
                    }
                }
                3 -> {
                    circle.setColor(Color.parseColor("#E5E5E5"))
                    state.text = "✕"
                    state.setTextColor(Color.parseColor("#AAAAAA"))
                }
                else -> {
                    // Covers 0 and any value outside 1 to 3.
                    circle.setColor(Color.parseColor("#F5F5F5"))
                    state.text = ""
                }
            }
            state.background = circle
        }
    }

    /**
     * Checks the plan in for today: the day's slot becomes 1, today's midnight joins clockTrueList
     * and the counts go up; then the list is saved.
     */
    private fun clockIn(position: Int, index: Int) {
        // index always exists in stateList here, because the click is only wired where
        // stateList[index] read 2.
        val plan = list[position]
        val detail = plan.detail
        val today = Calendar.getInstance()
        detail.stateList[index].isClock = 1
        // Calendar.MONTH is 0-based, so +1 gives the 1-based month that is passed on. For example,
        // March is 2 + 1 = 3.
        plan.clockTrueList.add(dateConvertToTimestamp(today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH]))
        // clockDay and lastDay both rise by one. maxDay follows lastDay only when the run passes
        // it, so lastDay 4 with maxDay 4 becomes 5 and 5.
        detail.clockDay++
        detail.lastDay++
        if (detail.lastDay > detail.maxDay) {
            detail.maxDay = detail.lastDay
        }
        // Redraws only this row, so the cell now shows ✓ and loses its click. The save that
        // follows writes the whole list, not just this plan.
        notifyItemChanged(position)
        planViewModel.savePlan(list, context)
    }

    companion object {
        /**
         * Used for the streak text, the filled ✓ circle and the 打卡 ring.
         */
        private const val THEME_COLOR = "#F29A38"
        private val WEEKS = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
