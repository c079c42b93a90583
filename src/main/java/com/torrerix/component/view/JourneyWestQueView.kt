/*
 * Runs a multiple-choice quiz inside a JSON-configured view. onCreate restores the progress
 * counters from KVUtil, styles the view from the parsed data, then reuses the cached question list
 * or fetches a new one. bindData shows the question at index with shuffled options, and the
 * adapter's click handler scores the answer and, after a one-second pause, moves on or ends the
 * round. At the end a JourneyWestQueDialog shows the score, and its callback fetches a fresh list.
 * setDataJson is expected to run before onCreate, and onPause saves the counters so a later
 * onCreate resumes at the same question.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.adapter.JourneyWestQueAdapter
import com.torrerix.component.data.JourneyWestQueViewData
import com.torrerix.component.data.JourneyWestQuestionData
import com.torrerix.component.databinding.ComponentJourneyWestViewBinding
import com.torrerix.component.dialog.JourneyWestQueDialog
import com.torrerix.component.viewmodel.JsonViewModel
import com.branevan.game.utils.util.KVUtil

class JourneyWestQueView @JvmOverloads constructor(context: Context,attributeSet: AttributeSet? = null): JsonBaseView(context,attributeSet) {
    /**
     * Inflated without a parent and attached as a child in init.
     */
    internal val binding = ComponentJourneyWestViewBinding.inflate(LayoutInflater.from(context))
    private lateinit var adapter: JourneyWestQueAdapter
    /**
     * Held in shuffled order and cached in that same order, so a saved index points at the same
     * question after a restore.
     */
    private var queList = mutableListOf<JourneyWestQuestionData>()
    private var currentOptions: MutableList<WestQueItem> = mutableListOf()
    /**
     * Locks the current question after the first tap until bindData clears it.
     */
    private var isAnswerSelected = false
    /**
     * Zero-based position in queList, while totalNumber is the one-based number shown: with index
     * 2 of 10 questions the label reads "(3/10)".
     */
    private var index = 0
    internal var trueNumber = 0
    private var falseNumber = 0
    private var totalNumber = 1
    private var data:JourneyWestQueViewData ? = null
    init {
        addView(binding.root)
    }

    /**
     * Needs index < queList.size, and builds a new adapter for every question.
     */
    private fun bindData() {
        isAnswerSelected = false
        binding.westTrueNumber.text = "累计答对题数：${trueNumber}"
        binding.westProgressBar.max = queList.size
        binding.westQueNumber.text = "(${totalNumber}/${queList.size})"
        binding.westQuestion.text = queList[index].question

        // Options are reshuffled on each bind, so a restored question can list them in a new
        // order.
        currentOptions = queList[index].options.shuffled()
            .map { WestQueItem(it) }
            .toMutableList()
        adapter = JourneyWestQueAdapter(currentOptions){ position,answer ->
            if (!isAnswerSelected && queList.isNotEmpty()){
                binding.westProgressBar.progress += 1
                isAnswerSelected = true
                // Here index is the lambda parameter, so the field is read as this.index. Every
                // option gets isCorrect, so the right answer is marked even when a wrong one is
                // picked.
                currentOptions.forEachIndexed { index, item ->
                    item.isSelected = index == position
                    item.isCorrect = queList[this.index].answer == item.option
                }
                adapter.updateItems(currentOptions)
                // Move on to the next question after showing the result for a second
                binding.root.postDelayed({
                    // In this lambda index is the field again, still pointing at the answered
                    // question.
                    if (queList[index].answer == answer) trueNumber++
                    totalNumber++;
                    index++
                    if (index < queList.size) {
                        bindData()
                    } else {
                        index = 0
                        // The score is copied first because trueNumber is reset before the dialog
                        // reads it.
                        val temp = trueNumber
                        totalNumber = 1
                        trueNumber = 0
                        queList.clear()
                        binding.westTrueNumber.text = "累计答对题数：${temp}"
                        // No dialog, and so no refetch, unless setDataJson has supplied data.
                        data?.let {
                            JourneyWestQueDialog(context,it ,temp){
                                trueNumber = 0
                                // The new list replaces the cache and rebinds from index 0.
                                getHttpData()
                                binding.westProgressBar.progress = 0
                            }.show()
                        }
                    }
                }, 1000L)
            }
        }
        binding.westRecycler.adapter = adapter
    }
    internal fun getHttpData(){
        val model = JsonViewModel()
        // Each emission reshuffles the question order, overwrites the cached list and rebinds.
        // Each call creates a new ViewModel and observer.
        model.journeyWestQueLiveData.observe(this){
            queList = it.shuffled().toMutableList()
            val json = Gson().toJson(queList)
            KVUtil.getInstance(context).putString("journey_west_que_list",json)
            bindData()
        }
        model.requestSplitData("journeyWestQueData",1,100, JourneyWestQuestionData::class.java, model.journeyWestQueLiveData)
    }
    private fun initData(){
        // Defaults of 0 and 1 mean a fresh start when nothing was saved.
        index = KVUtil.getInstance(context).getInt("journey_west_que_index",0)
        trueNumber = KVUtil.getInstance(context).getInt("journey_west_que_trueNumber",0)
        falseNumber = KVUtil.getInstance(context).getInt("journey_west_que_falseNumber",0)
        totalNumber = KVUtil.getInstance(context).getInt("journey_west_que_totalNumber",1)
        binding.westProgressBar.progress = totalNumber

        val themeColor = Color.parseColor(data?.themeColor);
        binding.westTrueNumber.setTextColor(themeColor);
        binding.westQueText.setTextColor(themeColor);
        binding.westQueNumber.setTextColor(themeColor);
        binding.westQuestion.setTextColor(themeColor);
        binding.westQueContainer.setBackgroundColor(Color.parseColor(data?.docColor));
        Glide.with(context).load(data?.titleImgUrl).into(binding.westQueNumberImg)
        Glide.with(context).load(data?.docImgUrl).into(binding.westDocImg1)
        Glide.with(context).load(data?.docImgUrl).into(binding.westDocImg2)
        // The network is used only when no cached list exists.
        queList = getList()
        if (queList.isEmpty()){
            getHttpData()
        }else{
            bindData()
        }
    }
    private fun initView(){
        val manager = LinearLayoutManager(context)
        binding.westRecycler.layoutManager = manager
    }
    data class WestQueItem(
        val option: String,
        var isSelected: Boolean = false, // 是否已点击
        var isCorrect: Boolean? = null   // 是否正确（null 表示未选择）
    )
    /**
     * A missing or blank string gives an empty list. Otherwise the TypeToken keeps the element
     * type for Gson.
     */
    fun getList():MutableList<JourneyWestQuestionData>{
        val stringLiSt = KVUtil.getInstance(context).getString("journey_west_que_list","") ?: "";
        val list = if (stringLiSt.isBlank()){
            mutableListOf()
        }else{
            val userList: MutableList<JourneyWestQuestionData> = Gson().fromJson(stringLiSt, object : TypeToken<MutableList<JourneyWestQuestionData>>(){}.type)
            userList
        }
        return list
    }
    override fun setViewJson(viewJson: String) {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson,JourneyWestQueViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun onCreate() {
        initView();
        initData()
    }

    override fun onDestroy() {

    }

    /**
     * The question list is not saved here, because getHttpData already caches it when it arrives.
     */
    override fun onPause() {
        KVUtil.getInstance(context).putInt("journey_west_que_index",index)
        KVUtil.getInstance(context).putInt("journey_west_que_trueNumber",trueNumber)
        KVUtil.getInstance(context).putInt("journey_west_que_falseNumber",falseNumber)
        KVUtil.getInstance(context).putInt("journey_west_que_totalNumber",totalNumber)
    }

    override fun onResume() {
    }
}
