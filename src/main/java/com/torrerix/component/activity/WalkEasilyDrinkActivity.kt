/*
 * Shows a monthly calendar of daily drink amounts for a screen configured by a serializable extra.
 * onViewInflate calls initView, which reads that extra, builds the grid adapter, selects today and
 * shows its amount. It then wires the previous and next month buttons and observes the view
 * model's month LiveData, which rebuilds the grid. Only after that does initData apply the
 * background and theme colour. The shared flag and todayFlag decide which cell stays highlighted
 * while paging.
 */
package com.torrerix.component.activity

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.torrerix.component.adapter.WalkEasilyHistoryAdapter
import com.torrerix.component.data.CalenderData
import com.torrerix.component.data.WalkEasilyDrinkViewData
import com.torrerix.component.databinding.ActivityWalkEasilyDrinkBinding
import com.torrerix.component.util.CalendarUtil.getFormatTimestamp
import com.torrerix.component.util.CalendarUtil.initCalendarList
import com.torrerix.component.util.Ding.DateUtils.getDateNow2
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.util.TimeFormatUtils.getFormatDateYM
import com.torrerix.component.util.TimeFormatUtils.getYearMonthDay
import com.torrerix.component.util.TimeFormatUtils.setCalendarTimeMillis
import com.torrerix.component.viewmodel.WalkEasilyDrinkViewModel
import java.util.Calendar

/**
 * @Description  走路容易喝
 *
 */

class WalkEasilyDrinkActivity : BaseActivity<ActivityWalkEasilyDrinkBinding>() {
    // Month offset from the initially shown month
    private var flag: Int = 0
    private val viewmodel = WalkEasilyDrinkViewModel()
    private var nowDate = getFormatTimestamp(System.currentTimeMillis())
    /**
     * Read on first use in setTodayData; the other lookups call getHistoryMap again.
     */
    private val map by lazy { viewmodel.getHistoryMap(this) }
    private lateinit var data: WalkEasilyDrinkViewData
    /**
     * Grid index of the selected cell, restored when the month offset returns to zero.
     */
    private var todayFlag: Int = 0
    private lateinit var adapter: WalkEasilyHistoryAdapter
    private fun initData() {

        data.historyBgUrl?.let { GlideUtils.setBackgroundImg(it, binding.root) }
        // parseColor throws IllegalArgumentException if themeColor is not a parsable colour
        // string.
        binding.walkDrinkHave.setTextColor(Color.parseColor(data.themeColor))
    }

    private fun initView() {
        // The cast throws if the extra is missing or of another type, and data must be set here
        // before initData reads it.
        data = intent.getSerializableExtra("data") as WalkEasilyDrinkViewData
        adapter = WalkEasilyHistoryAdapter(data)
        binding.walkActBack.setOnClickListener {
            finish()
        }
        binding.back.setOnClickListener {
            // In any other month, -1 clears the highlight so that month's cell at todayFlag is not
            // marked.
            flag -= 1
            viewmodel.dateMYBack()
            if (flag == 0) {
                adapter.setSelectPosition(todayFlag)
            } else {
                adapter.setSelectPosition(-1)
            }
        }
        binding.up.setOnClickListener {
            flag += 1
            viewmodel.dateMYUp()
            if (flag == 0) {
                adapter.setSelectPosition(todayFlag)
            } else {
                adapter.setSelectPosition(-1)
            }
        }
    // Seven columns, so each row of the calendar list is one week.
    binding.recycler.layoutManager = GridLayoutManager(this,7)
         binding.recycler.adapter = adapter
        setTodayData(nowDate)
        adapter.setHealthMap(viewmodel.getHistoryMap(this))
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            val date = clickedAdapter.getItem(position) as CalenderData.Date
            // Greyed cells are ignored, so they change neither the selection nor the shown amount.
            if (!date.isGrey) {

                val healthMap=viewmodel.getHistoryMap(this)
                adapter.setSelectPosition(position)
                todayFlag = position

                binding.walkActContainer2.text=getDateFormatYDM(date.date)

                // Days with no entry show 0ML rather than a blank.
                if (healthMap.containsKey(date.date)) {
                    binding.walkDrinkHave.text="${healthMap[date.date]}ML"

                }else{
                    binding.walkDrinkHave.text="0ML"
                }


            }
        }




    // Each new month value reformats the header and replaces the grid with that year and month's
    // cells.
    viewmodel.dateMYLiveData.observe(this){
        binding.date.text = getFormatDateYM(it)
        setCalendarTimeMillis(it)
        val dateMY = getYearMonthDay()
        adapter.setList(initCalendarList(dateMY.first, dateMY.second))
    }
    }

    /**
     * Only a cell whose date equals the timestamp exactly is selected and filled in. If none
     * matches, nothing is selected and the list is not set here. Every element must be a
     * CalenderData.Date, or the cast throws.
     */
    private fun setTodayData(long: Long){
        val calen = Calendar.getInstance()
        calen.timeInMillis = long
        val year = calen.get(Calendar.YEAR)
        val month = calen.get(Calendar.MONTH) + 1
        val data =initCalendarList(year,month)

        data.forEachIndexed { index, any ->
            any as CalenderData.Date
            if (any.date==long){

                adapter.setSelectPosition(index)
                todayFlag = index

                binding.date.text = getFormatDateYM(any.date)
                binding.walkActContainer2.text=getDateNow2()
                if (map.containsKey(long)) {
                    binding.walkDrinkHave.text="${map[long]}ML"
                }else{
                    binding.walkDrinkHave.text="0ML"
                }
                adapter.setNewInstance(data)
            }
        }
    }

    /**
     * The month is zero-based, so 1 is added: a Calendar with YEAR 2024, MONTH 2 and DAY_OF_MONTH
     * 5 gives "2024年03月05日".
     */
    fun getDateFormatYDM(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val string = "%04d年%02d月%02d日"

        return String.format(string, year, month, day)
    }

    override fun onViewInflate() {

        initView()
        // Runs after initView because it reads data.
        initData()


        // Loads the icon images for the previous, next and close buttons.
        Glide.with(this).load("https://cdn.example/upload/20250605/97a90646e7524534914f1297f8db5f23.png").into(binding.back)
        Glide.with(this).load("https://cdn.example/upload/20250605/b777d43cfd3c417bad35cfa4edf6e928.png").into(binding.up)
        Glide.with(this).load("https://cdn.example/upload/20250624/736141b6143b4657be5814eb4359bd24.png").into(binding.walkActBack)





    }

    override fun createViewBinding(): ActivityWalkEasilyDrinkBinding {
        return ActivityWalkEasilyDrinkBinding.inflate(layoutInflater)
    }

}
