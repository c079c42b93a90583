/*
 * Shows banner entries parsed from JSON in a pager that moves only when the user taps the previous
 * or next image. The list must be set through setDataListJson before onCreate, because onCreate
 * hands the adapter the list held at that moment. A later call swaps in a new list that the
 * adapter never sees. Automatic looping is turned off, and the two arrow images are loaded from
 * fixed remote addresses.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.adapter.BannerTurnAdapter
import com.torrerix.component.data.BannerTurnViewData
import com.torrerix.component.databinding.ComponentViewBannerTurnBinding
import com.youth.banner.indicator.CircleIndicator

class BannerTurnView : JsonBaseView {

    private var jumpUrlList: MutableList<BannerTurnViewData> = mutableListOf()
    private lateinit var adapter: BannerTurnAdapter

    val binding by lazy {
        ComponentViewBannerTurnBinding.inflate(LayoutInflater.from(context))
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        addView(binding.root)
    }

    override fun onCreate() {
        adapter = BannerTurnAdapter(jumpUrlList, context)
        binding.banner.addBannerLifecycleObserver(this).setAdapter(adapter)
        binding.banner.setIndicator(CircleIndicator(context))
        binding.banner.isAutoLoop(false)
        binding.banner.stop()
        Glide.with(context.applicationContext).load("https://files.example/upload/20250618/2ea00ba113f241b4b44012c7d5329e64.png").into(binding.back)
        Glide.with(context.applicationContext).load("https://files.example/upload/20250618/150b838eb37249f19304b4907231ad8f.png").into(binding.up)
        binding.up.setOnClickListener {
            // Each tap on the up image moves one page forward, and the back image below moves one
            // page back.
            binding.banner.setCurrentItem(binding.banner.currentItem + 1)
        }
        binding.back.setOnClickListener {
            binding.banner.setCurrentItem(binding.banner.currentItem - 1)
        }
    }

    override fun onResume() {
    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
        // Blank input keeps the current list, so an empty string never clears it.
        if (dataListJson.isNotBlank()){
            jumpUrlList = Gson().fromJson(dataListJson, object : TypeToken<MutableList<BannerTurnViewData>>(){}.type)
        }
    }

    override fun setViewJson(viewJson: String) {
    }
}
