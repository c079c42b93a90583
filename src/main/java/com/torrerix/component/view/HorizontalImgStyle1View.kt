/*
 * Renders a titled horizontal list of images with a "more" link. The header comes from the object
 * parsed by setDataJson, and the items come from the list parsed by setDataListJson. Both setters
 * only store values, and onCreate applies them: initView wires the layout manager, adapter and
 * click handlers first, then initData fills in the title and the adapter. Item taps and the "more"
 * link each open their jumpUrl through ComponentApi.jumpToPage, but only when it is not blank.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.ComponentApi
import com.torrerix.component.adapter.HorizontalImgStyle1Adapter
import com.torrerix.component.data.HorizontalImgStyle1Data
import com.torrerix.component.data.HorizontalStyle1Data
import com.torrerix.component.databinding.ComponentViewHorizontalImageBinding

class HorizontalImgStyle1View(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    private var horizontalImgDataList: MutableList<HorizontalImgStyle1Data> = arrayListOf()
    private var data = HorizontalStyle1Data()
    val binding = ComponentViewHorizontalImageBinding.inflate(LayoutInflater.from(context))
    private val adapter = HorizontalImgStyle1Adapter()

    init {
        // The layout is attached at construction, before any data has been set.
        addView(binding.root)
    }

    private fun initData() {
        // The title's colour, size and the link text are fixed in code, not taken from the data.
        binding.title.setTextColor(Color.parseColor("#010101"))
        binding.title.setTextSize(16f)
        binding.more.text = "更多 >"
        binding.title.text = data.title

        // An empty list, such as one parsed from "[]", leaves the adapter as it was.
        if (horizontalImgDataList.isNotEmpty()) {
            adapter.setNewInstance(horizontalImgDataList)
        }
    }

    private fun initView() {
        binding.recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerview.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val url = horizontalImgDataList[position].jumpUrl
            if (!url.isNullOrBlank()) {
                ComponentApi.jumpToPage(context, url)
            }
        }

        binding.more.setOnClickListener {
            if (!data.jumpUrl.isNullOrBlank()) {
                ComponentApi.jumpToPage(context, data.jumpUrl!!)
            }
        }
    }

    override fun onCreate() {
        initView()
        initData()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        if (!dataJson.isNullOrBlank()) {
            data =
                Gson().fromJson(dataJson, HorizontalStyle1Data::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
        if (!dataListJson.isNullOrBlank()) {
            horizontalImgDataList = Gson().fromJson(
                dataListJson,
                object : TypeToken<MutableList<HorizontalImgStyle1Data>>() {}.type
            )
        }
    }
}
