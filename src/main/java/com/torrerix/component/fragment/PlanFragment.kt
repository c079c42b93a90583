/*
 * Shows a list of plans, each with a seven-slot week row and records of clocked and failed days,
 * stored as JSON under the "planList" key. When the view inflates, getList loads and parses the
 * stored list, and initClock brings every plan's week row and failed days up to today, then saves.
 * initView then binds the list to a PlanAdapter and wires the add, sort and item-click launches.
 * initData registers one shared result launcher and loads the page's background config. Every
 * screen launched from here reports back through that launcher, whose result code selects add,
 * reorder, delete or edit; each is followed by an adapter notify and a save of the whole list.
 */
package com.torrerix.component.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.R
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.activity.CalendarActivity.DateChange.dateConvertToTimestamp
import com.torrerix.component.activity.PlanAddActivity
import com.torrerix.component.activity.SortActivity
import com.torrerix.component.adapter.PlanAdapter
import com.torrerix.component.data.CalenderData
import com.torrerix.component.data.CalenderData.Plan
import com.torrerix.component.data.CalenderData.State
import com.torrerix.component.databinding.ComponentFragmentPlanBinding
import com.torrerix.component.viewmodel.CommonViewmodel
import com.branevan.game.utils.util.DateTimeUtil
import com.branevan.game.utils.util.KVUtil
import java.util.Calendar

class PlanFragment:BaseFragment<ComponentFragmentPlanBinding>() {

    /**
     * Shared by reference with planAdapter, so in-place adds and removals appear after a notify.
     * Replacing the object, as the sort result does, needs setData.
     */
    internal var planList = ArrayList<Plan>()

    /**
     * Replaced by a new instance in initData; the saves made during getList go through this first
     * instance.
     */
    private var planViewModel = CommonViewmodel()

    /**
     * One launcher serves the add, sort and calendar screens. Results are told apart by result
     * code, not by which screen was opened.
     */
    internal lateinit var launcher:ActivityResultLauncher<Intent>

    private lateinit var planAdapter: PlanAdapter

    /**
     * Background image URL and gradient colors from the plan config. They stay empty until the
     * config arrives and are forwarded as extras to every launched screen.
     */
    internal var bg:String = ""
    internal var startColor:String = ""
    internal var endColor:String = ""


    /**
     * Set only by initStateList, which also replaces both clock lists. Reading any of these three
     * before that call throws.
     */
    private lateinit var stateList:ArrayList<State>

    private lateinit var clockTrueList:ArrayList<Long>

    private lateinit var clockFalseList:ArrayList<Long>

    /**
     * Holds the moment initClock started and serves as "today" for every plan in its loop.
     */
    private lateinit var calendar:Calendar

    /**
     * A missing or blank stored string leaves planList empty and skips initClock.
     */
    private fun getList(){
        //获取数据
        val readList = KVUtil.getInstance(requireContext()).getString("planList", "")
        if (readList != null) {
            if (readList.isNotBlank()){
                planList = Gson().fromJson(readList, object : TypeToken<ArrayList<CalenderData.Plan>>(){}.type)
                initClock()
            }
        }
    }

    /**
     * For each plan it updates the week row, records missed days, then stamps the plan with
     * today's date and week so the next load compares against that stamp.
     */
    private fun initClock(){
        calendar = Calendar.getInstance()
        //初始化
        for (i in planList){
            // Stored date combined with today's time of day; only its day of week is read below.
            val date2 = Calendar.getInstance()
            date2[Calendar.YEAR] = i.currentYear
            date2[Calendar.MONTH] = i.currentMonth - 1
            date2[Calendar.DAY_OF_MONTH] = i.currentDay
            // When the stored week of month, month or year differs from today's, the week row is
            // rebuilt: earlier days become 3, today becomes 2, and later days stay 0.
            if (calendar[Calendar.WEEK_OF_MONTH] != i.currentWeek || calendar[Calendar.MONTH] + 1 != i.currentMonth || calendar[Calendar.YEAR] != i.currentYear){
                i.detail.stateList.clear()
                i.detail.stateList = initStateList()
                // DAY_OF_WEEK runs from 1 for Sunday, so index 0 is Sunday. On a Wednesday (4),
                // indices 0 to 2 become 3 and index 3 becomes 2.
                for (j in 0 until (calendar[Calendar.DAY_OF_WEEK]-1)){
                    i.detail.stateList[j].isClock = 3
                }
                i.detail.stateList[calendar[Calendar.DAY_OF_WEEK]-1].isClock = 2
            }else{
                val calendar2 = Calendar.getInstance()
                calendar2.set(Calendar.YEAR, i.currentYear)
                calendar2.set(Calendar.MONTH, i.currentMonth - 1)
                calendar2.set(Calendar.DAY_OF_MONTH, i.currentDay)
                // Same week but a later day: if the stored day's slot still holds 2, it becomes 3.
                if ((i.currentDay != calendar[Calendar.DAY_OF_MONTH])&&(i.detail.stateList[calendar2[Calendar.DAY_OF_WEEK]-1].isClock == 2)){
                    i.detail.stateList[calendar2[Calendar.DAY_OF_WEEK] - 1].isClock = 3
                }

                // The upper bound simplifies to today's DAY_OF_WEEK - 1, so only slots strictly
                // between the stored day and today are set. For a stored Monday (2) and today
                // Thursday (5), indices 2 and 3 become 3.
                for (j in (date2[Calendar.DAY_OF_WEEK])..< (date2[Calendar.DAY_OF_WEEK]-1+(calendar[Calendar.DAY_OF_WEEK]-date2[Calendar.DAY_OF_WEEK]))) {
                    i.detail.stateList[j].isClock = 3
                }
                // This index also simplifies to today's slot. It becomes 2 unless it already holds
                // 1.
                if (i.detail.stateList[date2[Calendar.DAY_OF_WEEK]-1+(calendar[Calendar.DAY_OF_WEEK]-date2[Calendar.DAY_OF_WEEK])].isClock !=1){
                    i.detail.stateList[date2[Calendar.DAY_OF_WEEK]-1+(calendar[Calendar.DAY_OF_WEEK]-date2[Calendar.DAY_OF_WEEK])].isClock = 2
                }
            }
            //大于一天则打卡失败
            initClockFalseList(i)

            // Must come after initClockFalseList, which reads the old stored date from the
            // current* fields; stamping first would leave no gap to record. The save that follows
            // runs once per plan and writes the whole list each time.
            val d = Calendar.getInstance()
            i.currentYear = d[Calendar.YEAR]
            i.currentDay = d[Calendar.DAY_OF_MONTH]
            i.currentMonth = d[Calendar.MONTH] + 1
            i.currentWeek = d[Calendar.WEEK_OF_MONTH]
            //每次完成刷新界面都更新文件里的内容
            planViewModel.savePlan(planList,requireContext())
        }

    }

    /**
     * Marks the stored day as failed unless a clockTrueList entry matches it. Every whole day
     * after the stored day, up to but not including today, is also marked failed. Each failure
     * increments failDay and sets lastDay to 0.
     */
    private fun initClockFalseList(i: Plan) {
        val date2 = Calendar.getInstance()
        // Today at midnight; only its year, month and day are read below.
        date2.set(date2[Calendar.YEAR], date2[Calendar.MONTH], date2[Calendar.DAY_OF_MONTH], 0, 0)
        date2.set(Calendar.MILLISECOND, 0)
        val date1 = Calendar.getInstance()
        // 获取存储的date
        var readDay = i.currentDay
        var readMonth = i.currentMonth
        var readYear = i.currentYear
        date1.set(
            i.currentYear,
            i.currentMonth - 1,
            i.currentDay,
            0,
            0,
            0
        )
        date1[Calendar.MILLISECOND] = 0
        val s1 = CalendarActivity.DateChange.dateConvertToTimestamp(
            date2[Calendar.YEAR],
            date2[Calendar.MONTH] + 1,
            date2[Calendar.DAY_OF_MONTH]
        )
        val s2 = CalendarActivity.DateChange.dateConvertToTimestamp(
            date1[Calendar.YEAR],
            date1[Calendar.MONTH] + 1,
            date1[Calendar.DAY_OF_MONTH]
        )
        // Whole days between today and the stored date. For the 3rd stored and the 6th today, days
        // is 3 when both timestamps fall at the same time of day.
        val difference = Math.abs(s1 - s2)
        val days = (difference / (24 * 60 * 60 * 1000)).toInt()

        // 存储月份的最后一天
        val d = Calendar.getInstance()
        // Last day of the stored month. Rolling moves the 1st back within the same month without
        // changing it, so 1 Feb 2024 becomes 29 Feb 2024.
        d.set(readYear, readMonth - 1, 1)
        d.roll(Calendar.DAY_OF_MONTH,-1)
        d[Calendar.HOUR_OF_DAY] = 0         // 将小时设置为 0
        d[Calendar.MINUTE] = 0         // 将分钟设置为 0
        d[Calendar.SECOND] = 0         // 将秒设置为 0
        d[Calendar.MILLISECOND] = 0         // 将毫秒设置为 0
        // Only a stored date other than today is judged here; a plan last opened today gets
        // nothing added.
        if ((readDay != date2[Calendar.DAY_OF_MONTH])||(readMonth != (date2[Calendar.MONTH]+1))||(readYear != date2[Calendar.YEAR])){
            if (i.clockTrueList.isEmpty()){
                i.clockFalseList.add(
                    dateConvertToTimestamp(readYear,readMonth,readDay)
                )
                i.detail.failDay++
                i.detail.lastDay = 0
            }else{
                var isLastCount = 0
                // A match uses contentEquals on the two date arrays rather than the raw
                // timestamps.
                for (t in i.clockTrueList){
                    val clockTrueDate = DateTimeUtil.timestampToDateArray(t)
                    val falseDate = DateTimeUtil.timestampToDateArray(
                        dateConvertToTimestamp(
                            readYear,
                            readMonth,
                            readDay
                        )
                    )
                    if (clockTrueDate.contentEquals(falseDate)){
                        isLastCount++
                    }
                }
                if (isLastCount == 0){
                    i.clockFalseList.add(
                        dateConvertToTimestamp(readYear,readMonth,readDay)
                    )
                    i.detail.failDay++
                    i.detail.lastDay = 0
                }
            }
        }
        // Walks forward from the stored day, rolling month and year by hand against d. For 30 Jan
        // stored and 2 Feb today, days is 3, so 31 Jan and 1 Feb are added while today is not.
        // These days are added without checking clockTrueList.
        if (days > 1){
            for (j in 1 until days) {
                readDay++
                if (readDay > d[Calendar.DAY_OF_MONTH]){
                    readMonth++
                    if (readMonth > 12){
                        readYear++
                        d[Calendar.YEAR] = readYear
                        readMonth = 1
                    }
                    // Recomputes the last day for the new month, including a year changed just
                    // above.
                    d.set(d[Calendar.YEAR],readMonth - 1,1)
                    d.roll(Calendar.DAY_OF_MONTH,-1)
                    readDay = 1
                }
                i.clockFalseList.add(dateConvertToTimestamp(readYear,readMonth,readDay))
                i.detail.failDay++
                i.detail.lastDay = 0
            }
        }


    }

    /**
     * The callback uses planAdapter, so this must run after initView has built it.
     */
    private fun initData(){
        //注册结果回调
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val d = Calendar.getInstance()

            if (it.resultCode == Activity.RESULT_OK) {
                //获取数据
                val title = it.data?.getStringExtra("title") ?: ""
                val content = it.data?.getStringExtra("content") ?: ""
                // When data is null the image falls back to R.mipmap.ic_emoji1, but title is then
                // empty, so nothing is added.
                val image = it.data?.getIntExtra("emoji", -1) ?: R.mipmap.ic_emoji1
                // The initStateList call below is needed for its side effect. It gives this plan
                // fresh stateList, clockTrueList and clockFalseList fields, which the following
                // lines read, so plans never share these lists.
                if (title.isNotBlank() && content.isNotBlank() && image != -1) {
                    //隐藏显示
                    binding.group.visibility = View.INVISIBLE
                    //初始化
                    initStateList()
                    //创建对象
                    val detail = CalenderData.Detail(title, content, 0, 0, 0, 0, image, stateList)
                    planList.add(
                        CalenderData.Plan(detail, d[Calendar.DAY_OF_MONTH],
                            d[Calendar.WEEK_OF_MONTH],d[Calendar.MONTH] + 1,d[Calendar.YEAR],clockTrueList,clockFalseList)
                    )
                    // The new plan sits at the end of the shared list, so only that row is
                    // inserted.
                    planAdapter.notifyItemInserted(planList.size - 1)

                    //存储数据
                    planViewModel.savePlan(planList,requireContext())
                }

            }

            // Reordered list from the sort screen. planList becomes a new object, so the adapter
            // must be handed it again.
            if (it.resultCode == 100){
                //获取数据
                val sortList = it.data?.getStringExtra("sortList")
                //重新赋值
                planList = Gson().fromJson(sortList, object : TypeToken<ArrayList<Plan>>(){}.type)
                //更新adapter数据
                planAdapter.setData(planList)
                //存储数据
                planViewModel.savePlan(planList,requireContext())
            }

            if (it.resultCode == 101){
                //获取数据
                val position = it.data?.getIntExtra("position", -1) ?: -1
                //删除该条数据:
                if (position != -1){
                    planList.removeAt(position)
                    planAdapter.notifyItemRemoved(position)
                    // Rows from the removed position onward have moved up by one, so they are
                    // rebound as well.
                    planAdapter.notifyItemRangeChanged(position, planList.size-position)
                    //存储数据
                    planViewModel.savePlan(planList,requireContext())
                }
            }

            if (it.resultCode == 102){
                //获取数据
                val changeTitle = it.data?.getStringExtra("changeTitle") ?: ""
                val changeContent = it.data?.getStringExtra("changeContent") ?: ""
                val changeEmoji = it.data?.getIntExtra("changeEmoji",-1) ?: -1
                val position = it.data?.getIntExtra("position", -1) ?: -1
                // All four extras must be present: title and content non-blank, position and emoji
                // not -1. If any is missing, the edit is dropped.
                if (changeTitle.isNotBlank() && changeContent.isNotBlank() && position != -1 && changeEmoji != -1){
                    planList[position].detail.title = changeTitle
                    planList[position].detail.content = changeContent
                    planList[position].detail.image = changeEmoji
                    planAdapter.notifyItemChanged(position)
                    //存储数据
                    planViewModel.savePlan(planList,requireContext())
                }
            }

        }

        // Empty when no templateId argument was given; passed as-is to getPlanHttpData.
        val id = arguments?.getString("templateId") ?: ""
        planViewModel = CommonViewmodel()
        planViewModel.planConfig.observe(this) {
            if (it != null) {
                this.bg = it.backgroundImg
                // Needs at least two entries in backgroundColor.
                this.startColor = it.backgroundColor[0]
                this.endColor = it.backgroundColor[1]

                // Default gradient, used only as the placeholder while the image loads.
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#FFF8E8D1"), Color.parseColor("#FFFDFAE9"))
                )
                // An image URL takes precedence over the colors. With a blank image and both
                // colors set, the root gets their gradient; Color.parseColor throws on a badly
                // formed color string.
                if (bg.isNotBlank()) {
                    Glide.with(requireContext().applicationContext).load(bg).placeholder(drawable).into(binding.bg)
                    return@observe
                } else if (startColor.isNotBlank() && endColor.isNotBlank()) {
                    val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
                    )
                    binding.root.background = drawable
                }
            }
        }
        planViewModel.getPlanHttpData(id)
    }

    /**
     * 初始化状态列表
     */
    private fun initStateList() : ArrayList<CalenderData.State> {
        // i runs from 0 (Sunday) to 6 (Saturday). On a Tuesday, slot 1 is 2 and the other six are
        // 0.
        val i = (Calendar.getInstance())[Calendar.DAY_OF_WEEK] - 1
        stateList = ArrayList<State>()
        for (j in 0..6) {
            if (i == j) {
                stateList.add(CalenderData.State(2))
            } else {
                stateList.add(CalenderData.State(0))
            }
        }
        // Resetting both clock list fields here is what callers rely on when building a new Plan.
        clockFalseList = ArrayList()
        clockTrueList = ArrayList()
        return stateList
    }

    private fun initView(){
        //判断当列表为空时，显示空列表
        if (planList.isEmpty()) {
            // The empty-state group is shown only for an empty list; the add result hides it
            // again.
            binding.group.visibility = View.VISIBLE
        }
        // 创建一个空意图，用于点击时跳转
        var intent :Intent?= null

        // The three listeners share the intent variable; each click builds a new intent before
        // launching.
        binding.planIvNullAdd.setOnClickListener {
            //添加一个
            intent = Intent(requireContext(), PlanAddActivity::class.java)
            intent!!.putExtra("bg",bg)
            intent!!.putExtra("startColor",startColor)
            intent!!.putExtra("endColor",endColor)
            launcher.launch(intent)
        }

        binding.planIvNullSort.setOnClickListener {
            //排序
            intent = Intent(requireContext(), SortActivity::class.java)
            // The sort screen gets the whole list as JSON, and the handler for code 100 reads a
            // list back from sortList.
            val s = Gson().toJson(planList)
            intent!!.putExtra("planList", s)
            intent!!.putExtra("bg",bg)
            intent!!.putExtra("startColor",startColor)
            intent!!.putExtra("endColor",endColor)
            launcher.launch(intent)
        }

        // 创建适配器并设置到 RecyclerView
        planAdapter = PlanAdapter(requireContext(), planList)
        binding.planRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.planRecycler.adapter = planAdapter
        // 设置监听器，需要跳转
        planAdapter.setOnItemClickListener(object : PlanAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // 跳转到详细日历
                intent = Intent(requireContext(), CalendarActivity::class.java)
                intent!!.putExtra("position", position)
                // The position goes along so that the delete (101) and edit (102) handlers can
                // find the row.
                intent!!.putExtra("plan", Gson().toJson(planList[position]))
                intent!!.putExtra("bg",bg)
                intent!!.putExtra("startColor",startColor)
                intent!!.putExtra("endColor",endColor)
                launcher.launch(intent)
            }
        })

    }

    /**
     * Order matters: getList fills planList before initView builds the adapter on it and checks
     * for empty, and initData needs that adapter.
     */
    override fun onViewInflate() {
        getList()
        initView()
        initData()
    }

    /**
     * Inflated without a parent view.
     */
    override fun createViewBinding(): ComponentFragmentPlanBinding {
        return ComponentFragmentPlanBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
