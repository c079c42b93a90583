/*
 * Shows one idiom at a time, with its origin, explanation and introduction, styled by colours and
 * images from a JSON config. onCreate applies the config, starts a data request and wires a
 * control that advances to the next idiom. The list arrives later through LiveData and is drawn at
 * the current index. The position is saved to key-value storage in onPause and read back in
 * onResume, so it survives pauses. setDataJson has to run before onCreate, since the styling reads
 * the parsed config.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.CleverSmartSayingShowData
import com.torrerix.component.data.CleverSmartSayingViewData
import com.torrerix.component.databinding.ComponentCleverSmartSayingViewBinding
import com.torrerix.component.viewmodel.JsonViewModel
import com.branevan.game.utils.util.KVUtil

class CleverSmartSayingView @JvmOverloads constructor(context: Context,attributeSet: AttributeSet?=null) : JsonBaseView(context, attributeSet) {

    private val binding by lazy {
        ComponentCleverSmartSayingViewBinding.inflate(LayoutInflater.from(context))
    }
    private var data: CleverSmartSayingViewData? = null
    private var sayingList = listOf<CleverSmartSayingShowData>()
    private var index = 0

    init {
        addView(binding.root)
    }

    private fun getHttpData(){
        JsonViewModel().apply {
            // The observer is tied to this view's lifecycle. Each response replaces sayingList and
            // a non-empty one redraws at the current index.
            cleverSmartLiveData.observe(this@CleverSmartSayingView){list->
                sayingList = list
                if (list.isNotEmpty()) initView()
            }
            requestSplitData("cleverSmartStartSaying",1,50,CleverSmartSayingShowData::class.java,cleverSmartLiveData)
        }
    }

    private fun initData(){
        // Both colours come as strings from the config and are parsed with Color.parseColor, so
        // they must be in a form it accepts, such as #RRGGBB.
        val titleColor =  Color.parseColor(data?.themeColor)
        val decorateColor = Color.parseColor(data?.docColor)
        Glide.with(context).load(data?.docImgUrl).into(binding.sayingTopDecorateImg)
        Glide.with(context).load(data?.docImgUrl).into(binding.sayingBtmDecorateImg)
        Glide.with(context).load(data?.titleImgUrl).into(binding.sayingTopTitleImg)
        binding.sayingTopTitleText.setTextColor(titleColor)
        binding.sayingTopTitleOut.setTextColor(titleColor)
        binding.sayingTopTitleExplain.setTextColor(titleColor)
        binding.sayingBtmTitleText.setTextColor(titleColor)
        binding.sayingControl.setTextColor(titleColor)
        binding.sayingContentContainer.setBackgroundColor(decorateColor)
        binding.sayingBtmContentContainer.setBackgroundColor(decorateColor)
        // Styling is applied first; the idiom list is fetched afterwards and drawn by the observer
        // when it arrives.
        getHttpData()
    }

    private fun initView(){
        binding.sayingBtmContentText.movementMethod = ScrollingMovementMethod.getInstance()
        if(sayingList.isNotEmpty()){
            // Wraps past the end: with 50 idioms, a click at index 49 makes it 50, which resets to
            // 0. A stale stored index is handled the same way.
            if (index >= sayingList.size){
                index = 0
            }
            binding.sayingTopTitleText.text = sayingList[index].idiom
            binding.sayingTopTitleOutText.text = sayingList[index].origin
            binding.sayingTopTitleExplainText.text = sayingList[index].explanation
            binding.sayingBtmContentText.text = sayingList[index].introduction
        }else{
            // No idioms are loaded yet, so another request is made; the observer redraws once a
            // non-empty list comes back.
            getHttpData()
        }
    }

    override fun onCreate() {
        Glide.with(context).load("https://files.example/upload/20250528/c8f184fb5c484837ad55d01c27122c54.png").into(binding.sayingBtmTitleImg)
        initData()
        initView()
        binding.sayingControl.setOnClickListener {
            index++
            initView()
        }
    }

    override fun onResume() {
        // The saved position is restored here for the next draw, and initView wraps it if the new
        // list is shorter.
        index = KVUtil.getInstance(context).getInt("clever_smart_saying_index",0)
    }

    override fun onPause() {
        KVUtil.getInstance(context).putInt("clever_smart_saying_index",index)
    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson,CleverSmartSayingViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setViewJson(viewJson: String) {

    }
}
