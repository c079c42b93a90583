/*
 * Shows three images loaded from URLs in the data JSON; each image opens its own link on click and
 * reports the click to the analytics helper. setDataJson must run before onCreate, because
 * onCreate reads the lateinit viewData for the image URLs. The click handlers read viewData again
 * at click time, so a later setDataJson changes the links but not the images already loaded.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.ThreeImgEntryViewData
import com.torrerix.component.databinding.ComponentViewThreeImgEntryBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ThreeImgEntryView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : JsonBaseView(context, attributeSet) {
    /**
     * Inflated without a parent; the root is attached only when onCreate calls addView.
     */
    private val binding = ComponentViewThreeImgEntryBinding.inflate(LayoutInflater.from(context))
    private lateinit var viewData: ThreeImgEntryViewData

    override fun onCreate() {
        addView(binding.root)

        binding.img1.setOnClickListener {
            ComponentApi.jumpToPage(context, viewData.jumpLink1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.img2.setOnClickListener {
            ComponentApi.jumpToPage(context, viewData.jumpLink2)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.img3.setOnClickListener {
            ComponentApi.jumpToPage(context, viewData.jumpLink3)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        Glide.with(context).load(viewData.img1Url).into(binding.img1)
        Glide.with(context).load(viewData.img2Url).into(binding.img2)
        Glide.with(context).load(viewData.img3Url).into(binding.img3)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        // A new Gson is built on each call, and the parsed object replaces any earlier one.
        viewData = Gson().fromJson(dataJson, ThreeImgEntryViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
