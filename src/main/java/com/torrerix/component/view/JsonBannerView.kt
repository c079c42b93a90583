/*
 * Puts a Banner inside a JSON widget. setDataListJson fills dataList. onCreate, which JsonBaseView
 * runs after the setters, attaches an adapter built on that same list, and Glide loads each page's
 * image into the holder's ImageView.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.ComponentApi
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/**
 * The JSON "JsonBannerView": an auto-playing image banner with a dot indicator. Its
 * "data_list_json" is an array of {"imgUrl", "jumpUrl"}; tapping a page opens its jumpUrl through
 * ComponentApi.jumpToPage. The banner gets its adapter in onCreate; a data list set after that
 * refreshes it.
 */
class JsonBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JsonBaseView(context, attrs) {

    data class BannerData(
        val imgUrl: String? = "",
        val jumpUrl: String? = ""
    )

    private val dataList = mutableListOf<BannerData>()

    /**
     * Built in code with this view's context and added at full size in init.
     */
    private val banner = Banner<BannerData, BannerImageAdapter<BannerData>>(context)

    init {
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun onCreate() {
        // Passes this widget as the LifecycleOwner the banner observes; the widget's lifecycle
        // mirrors the host's.
        banner.addBannerLifecycleObserver(this)
        // The adapter gets dataList itself, so data parsed before onCreate is shown straight away.
        banner.setAdapter(object : BannerImageAdapter<BannerData>(dataList) {
            override fun onBindView(holder: BannerImageHolder, data: BannerData, position: Int, size: Int) {
                Glide.with(holder.imageView).load(data.imgUrl).into(holder.imageView)
            }
        })
        banner.setIndicator(CircleIndicator(context))
        banner.setOnBannerListener { data, _ ->
            val url = data.jumpUrl
            // A page with a null or blank jumpUrl does nothing when tapped.
            if (!url.isNullOrBlank()) {
                ComponentApi.jumpToPage(context, url)
            }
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
        // Blank input leaves the current pages as they are.
        if (dataListJson.isNotBlank()) {
            dataList.clear()
            dataList.addAll(Gson().fromJson<List<BannerData>>(dataListJson, object : TypeToken<List<BannerData>>() {}.type))
            // Before onCreate there is no adapter; the list is picked up when the adapter is
            // created.
            if (banner.adapter != null) {
                banner.setDatas(dataList)
            }
        }
    }

    override fun setViewJson(viewJson: String) {
    }
}
