/*
 * Renders one plan's header and a month grid built in code, and reports edits and deletion back
 * through activity results. The plan is parsed from JSON once in onCreate. An edit result updates
 * it in memory and redraws the header, while the previous and next buttons move shownMonth and
 * rebuild the grid. Results carry the incoming position so the starter knows which plan changed;
 * nothing is saved here.
 */
package com.torrerix.component.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.torrerix.component.R
import com.torrerix.component.data.CalenderData
import com.torrerix.component.dialog.BuildTwoButtonDialogData
import com.torrerix.component.dialog.TwoButtonDialog
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.TimeFormatUtils
import java.util.Calendar

/**
 * 打卡日历
 *
 * Shows one plan (the "plan" extra, JSON) and, month by month, the days it was checked in and
 * missed. 删除计划 returns 101 with "position"; 编辑计划 opens PlanAddActivity and, once saved,
 * sets 102 with "changeTitle", "changeContent", "changeEmoji" and "position".
 */
class CalendarActivity : FragmentActivity() {

    object DateChange {
        /**
         * Midnight, in the default time zone, of day of month (1-12) of year.
         */
        fun dateConvertToTimestamp(year: Int, month: Int, day: Int): Long {
            val calendar = Calendar.getInstance()
            // clear() drops the time of day that getInstance carried, so the result is midnight.
            calendar.clear()
            // Calendar months start at 0, so month 1 maps to January.
            calendar.set(year, month - 1, day)
            return calendar.timeInMillis
        }
    }

    private lateinit var plan: CalenderData.Plan
    /**
     * -1 when no position was passed; it is echoed unchanged in every result.
     */
    private var position = -1

    /** Any day of the month shown. */
    private val shownMonth = Calendar.getInstance()

    /**
     * Registered as a field because launchers must be registered before the activity starts.
     * Missing extras give empty text and -1.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val title = it.data?.getStringExtra("title") ?: ""
            val content = it.data?.getStringExtra("content") ?: ""
            val emoji = it.data?.getIntExtra("emoji", -1) ?: -1
            plan.detail.title = title
            plan.detail.content = content
            plan.detail.image = emoji
            initPlan()
            val data = Intent()
            data.putExtra("changeTitle", title)
            data.putExtra("changeContent", content)
            data.putExtra("changeEmoji", emoji)
            data.putExtra("position", position)
            // The activity stays open: 102 is handed back only when it finishes, and a later
            // delete replaces it with 101.
            setResult(102, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_activity_calendar)
        // Reads bg, startColor and endColor from this activity's own intent.
        applyPlanBackground(this, findViewById(R.id.plan_calendar_root))
        // A missing extra is parsed as an empty JSON object.
        plan = Gson().fromJson(intent.getStringExtra("plan") ?: "{}", CalenderData.Plan::class.java)
        position = intent.getIntExtra("position", -1)

        findViewById<View>(R.id.plan_calendar_back).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.plan_calendar_prev).setOnClickListener {
            // Calendar.add carries across years: one month back from January shows December of the
            // previous year.
            shownMonth.add(Calendar.MONTH, -1)
            initMonth()
        }
        findViewById<View>(R.id.plan_calendar_next).setOnClickListener {
            shownMonth.add(Calendar.MONTH, 1)
            initMonth()
        }
        findViewById<View>(R.id.plan_calendar_delete).setOnClickListener {
            // This screen deletes nothing itself; confirming only reports the position with 101
            // and closes.
            val dialog = TwoButtonDialog(this, BuildTwoButtonDialogData(THEME_COLOR, "删除计划", "删除后该计划的打卡记录将一并清除，确定删除吗？", "取消", "删除"))
            dialog.setOnSureListener {
                val data = Intent()
                data.putExtra("position", position)
                setResult(101, data)
                finish()
            }
            dialog.show()
        }
        findViewById<View>(R.id.plan_calendar_edit).setOnClickListener {
            val intent = Intent(this, PlanAddActivity::class.java)
            intent.putExtra("title", plan.detail.title)
            intent.putExtra("content", plan.detail.content)
            intent.putExtra("emoji", plan.detail.image)
            // The background extras are forwarded so the edit page draws the same background.
            intent.putExtra("bg", this.intent.getStringExtra("bg"))
            intent.putExtra("startColor", this.intent.getStringExtra("startColor"))
            intent.putExtra("endColor", this.intent.getStringExtra("endColor"))
            editLauncher.launch(intent)
        }
        initPlan()
        initMonth()
    }

    private fun initPlan() {
        val detail = plan.detail
        findViewById<ImageView>(R.id.plan_calendar_emoji).setImageResource(detail.image)
        findViewById<TextView>(R.id.plan_calendar_title).text = detail.title
        findViewById<TextView>(R.id.plan_calendar_content).text = detail.content
        findViewById<TextView>(R.id.plan_calendar_clock_day).text = "累计打卡\n${detail.clockDay}天"
        findViewById<TextView>(R.id.plan_calendar_last_day).text = "连续打卡\n${detail.lastDay}天"
        findViewById<TextView>(R.id.plan_calendar_max_day).text = "最长连续\n${detail.maxDay}天"
        findViewById<TextView>(R.id.plan_calendar_fail_day).text = "未打卡\n${detail.failDay}天"
    }

    /** The grid of the month shown: checked-in days filled orange, missed days grey, today ringed. */
    private fun initMonth() {
        findViewById<TextView>(R.id.plan_calendar_month).text = TimeFormatUtils.getFormatDateYM(shownMonth.timeInMillis)
        // Both lists go through the same CalendarUtil call as today, so they compare directly with
        // each cell's date. Sets make each check a lookup.
        val trueDays = plan.clockTrueList.map { CalendarUtil.getFormatTimestamp(it) }.toSet()
        val falseDays = plan.clockFalseList.map { CalendarUtil.getFormatTimestamp(it) }.toSet()
        val today = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        val density = resources.displayMetrics.density
        // Rows are 40dp high; at density 3 that is 120px, with a 34dp (102px) circle inside.
        val cellHeight = (40 * density).toInt()

        val grid = findViewById<LinearLayout>(R.id.plan_calendar_grid)
        // The grid is rebuilt on every month change, so the old rows must be removed first.
        grid.removeAllViews()
        val header = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        // Seven equal columns starting on Sunday; the day cells below use the same weights so they
        // line up.
        for (week in WEEKS) {
            header.addView(TextView(this).apply {
                text = week
                gravity = Gravity.CENTER
                textSize = 13f
                setTextColor(Color.parseColor("#999999"))
            }, LinearLayout.LayoutParams(0, (32 * density).toInt(), 1f))
        }
        grid.addView(header)

        // Calendar.MONTH is 0-based, so +1 passes the month as 1 to 12.
        val days = CalendarUtil.initCalendarList(shownMonth[Calendar.YEAR], shownMonth[Calendar.MONTH] + 1)
        var row: LinearLayout? = null
        days.forEachIndexed { index, date ->
            if (index % 7 == 0) {
                // A new row starts every seven cells. Index 0 always creates one, which keeps
                // row!! below non-null.
                row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                grid.addView(row)
            }
            val cell = TextView(this).apply {
                text = date.day.toString()
                gravity = Gravity.CENTER
                textSize = 14f
            }
            val circle = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            when {
                // The first matching case wins: grey cells ignore the lists, a day in both lists
                // shows as checked in, and today is ringed only when it is in neither.
                date.isGrey -> {
                    cell.setTextColor(Color.parseColor("#DDDDDD"))
                }
                date.date in trueDays -> {
                    circle.setColor(Color.parseColor(THEME_COLOR))
                    cell.background = circle
                    cell.setTextColor(Color.WHITE)
                }
                date.date in falseDays -> {
                    circle.setColor(Color.parseColor("#D5D5D5"))
                    cell.background = circle
                    cell.setTextColor(Color.WHITE)
                }
                else -> {
                    if (date.date == today) {
                        circle.setStroke((1.5f * density).toInt(), Color.parseColor(THEME_COLOR))
                        cell.background = circle
                    }
                    cell.setTextColor(Color.parseColor("#333333"))
                }
            }
            val cellBox = LinearLayout(this).apply { gravity = Gravity.CENTER }
            // A square 6dp smaller than the row height keeps the oval a circle, with a 3dp margin
            // on each side.
            cellBox.addView(cell, LinearLayout.LayoutParams(cellHeight - (6 * density).toInt(), cellHeight - (6 * density).toInt()))
            row!!.addView(cellBox, LinearLayout.LayoutParams(0, cellHeight, 1f))
        }
    }

    companion object {
        private const val THEME_COLOR = "#F29A38"
        private val WEEKS = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
