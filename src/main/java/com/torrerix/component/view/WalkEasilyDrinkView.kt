/*
 * Tracks today's water intake against a goal of cups × ML millilitres, shown as a horizontal row
 * of cups through WalkEasilyDrinkAdapter. Each tap the adapter reports back adds one cup's ML to
 * haveML and replaces list and flag; the change-plan dialog sets a new cups and ML and resets
 * progress. onPause saves all of this with KVUtil, together with today's date, and passes the
 * total to the view model. onResume reads it back and falls back to a fresh 6 × 200 ml plan when
 * the stored date is not today. The adapter is created in onCreate, which has to run before
 * onResume uses it.
 */
package com.torrerix.component.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.activity.WalkEasilyDrinkActivity
import com.torrerix.component.adapter.WalkEasilyDrinkAdapter
import com.torrerix.component.data.WalkEasilyDrinkViewData
import com.torrerix.component.databinding.ComponentWalkEasilyDrinkViewBinding
import com.torrerix.component.dialog.WalkEasilyDrinkChangePlanDialog
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.viewmodel.WalkEasilyDrinkViewModel
import com.branevan.game.utils.util.KVUtil

class WalkEasilyDrinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {

    private val binding: ComponentWalkEasilyDrinkViewBinding = ComponentWalkEasilyDrinkViewBinding.inflate(LayoutInflater.from(context))

    private var data: WalkEasilyDrinkViewData?=null
    private val viewmodel= WalkEasilyDrinkViewModel()
    /**
     * The defaults give a 6 × 200 = 1200 ml goal; onResume overwrites them from storage.
     */
    private var cups=6
    private var ML=200
    private lateinit var adapter:WalkEasilyDrinkAdapter
    private var haveML=0
    /**
     * Passed to the adapter and updated from its callback. It is restored in onCreate, saved under
     * the same key in onPause, and reset to 0 on a plan change or a new day.
     */
    private var flag=0
    /**
     * Holds one entry per cup, each created as zero.
     */
    var list=mutableListOf<Int>()


    private fun initData() {
        val color = data?.themeColor
        val parseColor = Color.parseColor(color)

        binding.drinkHistory.setTextColor(parseColor)
        binding.drinkChangePlan.setBackgroundColor(parseColor)
    }

    private fun initView() {

        // recycler
        val manager = LinearLayoutManager(context)
        manager.orientation=RecyclerView.HORIZONTAL
        // Every callback adds one full cup; with ML at 200, the third call shows 600/1200ml. The
        // list and flag the adapter returns then become the view's state, which onPause saves.
        adapter = WalkEasilyDrinkAdapter(context,flag,list){ newList, newFlag ->
            haveML+=ML
            list=newList as MutableList<Int>
            flag=newFlag
            binding.drinkHave.text= "今日：${haveML}/${cups*ML}ml"
            adapter.setDataList(list)
            adapter.setFlag(flag)
        }

        binding.drinkRecycler.layoutManager = manager
        binding.drinkRecycler.adapter = adapter

        // click
        initClick()
    }

    private fun initClick() {
        // 修改计划
        binding.drinkChangePlan.setOnClickListener {
            // Changing the plan discards today's progress: haveML drops to 0 and the list is
            // rebuilt with one zero per new cup.
            WalkEasilyDrinkChangePlanDialog(context,cups,ML){ newCups, newML->
                this.cups=newCups
                this.ML=newML
                haveML=0
                binding.drinkHave.text= "今日：${haveML}/${cups*ML}ml"
                // list
                list.clear()
                flag=0
                for (i in 0 until cups) {
                    list.add(0)
                }

                adapter.setDataList(list)
                adapter.setFlag(flag)
            }.show()
        }

        // 喝水记录
        binding.drinkHistory.setOnClickListener {
            val intent=Intent(context, WalkEasilyDrinkActivity::class.java).apply {
                // Forwards the parsed data, which is still null if setDataJson was never called.
                putExtra("data",this@WalkEasilyDrinkView.data)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate() {
        // Restored before initView so the adapter is built with the saved flag.
        flag=KVUtil.getInstance(context).getInt("walk_drink_flag111",0)

        addView(binding.root)
        initView()
        initData()
    }

    override fun setDataJson(dataJson: String) {
        val data = Gson().fromJson(dataJson, WalkEasilyDrinkViewData::class.java)
        this.data=data
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
        KVUtil.getInstance(context).putInt("walk_drink_haveML",haveML)
        KVUtil.getInstance(context).putInt("walk_drink_ML",ML)
        KVUtil.getInstance(context).putInt("walk_drink_cups",cups)
        val json: String = Gson().toJson(list)
        KVUtil.getInstance(context).putString("walk_drink_list",json)
        KVUtil.getInstance(context).putInt("walk_drink_flag111",flag)
        // The save date lets onResume tell whether the stored progress belongs to today.
        KVUtil.getInstance(context).putString("walk_drink_data", DateUtils.getDateNow())

        viewmodel.saveHaveDrinkData(haveML,context, CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    }

    override fun onResume() {
        haveML=KVUtil.getInstance(context).getInt("walk_drink_haveML",0)
        ML=KVUtil.getInstance(context).getInt("walk_drink_ML",200)
        cups=KVUtil.getInstance(context).getInt("walk_drink_cups",6)

        // A saved list replaces the current one; otherwise one zero per cup is appended.
        val string = KVUtil.getInstance(context).getString("walk_drink_list", "") ?: ""
        if (string.isNotBlank()) {
            list= Gson().fromJson(string, object : TypeToken<MutableList<Int>>() {}.type)
        } else {
            for (i in 0 until cups) {
                list.add(0)
            }
        }

        // A missing stored date, as on the first run, also differs from today, so the defaults
        // apply. They are written to storage only at the next onPause.
        if (DateUtils.getDateNow()!= KVUtil.getInstance(context).getString("walk_drink_data","")){
            list.clear()
            haveML=0
            flag=0
            ML=200
            cups=6
            for (i in 0 until 6) {
                list.add(0)
            }
        }

        binding.drinkHave.text= "今日：${haveML}/${cups*ML}ml"
        adapter.setDataList(list)
        adapter.setFlag(flag)
    }

}
