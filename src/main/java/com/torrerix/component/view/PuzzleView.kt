/*
 * Embeds a fragment, created by reflection from a class name, inside this view and passes it the
 * puzzle settings and list as JSON arguments. setDataJson and setDataListJson parse their input
 * into data and puzzleList, so they must run before onCreate for the fragment to see the values.
 * The remaining lifecycle and view-JSON hooks do nothing.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.data.PuzzleListData
import com.torrerix.component.data.PuzzleViewData

//拼图
class PuzzleView : JsonBaseView {
    private var puzzleList:MutableList<PuzzleListData> = ArrayList()
    private var data: PuzzleViewData = PuzzleViewData()

    constructor(context: Context):this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        // The generated id is the container id passed to add, so the fragment's view is placed
        // inside this view.
        id = View.generateViewId() //生成唯一id
    }

    override fun onCreate() {
        try {
            // Any failure, such as the class not being found, is caught and printed, leaving the
            // view empty.
            val fragment = ReflectUtils.reflect("com.torrerix.page_step.fragment.PuzzleFragment")
                .newInstance()
                .get<Fragment>()
            val bundle: Bundle = Bundle()
            // Both values are serialized again from the parsed objects, so if no JSON was set the
            // fragment gets the default PuzzleViewData and an empty list.
            bundle.putString("data",Gson().toJson(data))
            bundle.putString("dataList", Gson().toJson(puzzleList))
            fragment.arguments = bundle
            requireFragment().childFragmentManager
                .beginTransaction()
                .add(id,fragment)
                .commitAllowingStateLoss()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        // Blank JSON keeps the previous value.
        if(dataJson.isNotBlank()) {
            data = Gson().fromJson<PuzzleViewData>(dataJson, PuzzleViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {
        if(dataListJson.isNotBlank()) {
            puzzleList = Gson().fromJson(dataListJson,object :TypeToken<MutableList<PuzzleListData>>(){}.type)
        }
    }

    override fun setViewJson(viewJson: String) {
    }
}
