/*
 * Hosts a fragment created by class name through reflection, passing it game data and a list as
 * JSON. setDataJson and setDataListJson only store values, so they must run before onCreate, which
 * turns data and dataList into JSON strings under the argument keys "data" and "list". The
 * fragment is added into this view's own id through the child fragment manager of the fragment
 * from requireFragment. If the class is missing or creation fails, the exception is printed and
 * the view stays empty.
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
import com.torrerix.component.data.TopGeniusGameViewData
import com.torrerix.component.data.TopGeniusListData

/**
 * 游戏视图控件
 */
class StepPointGameView(context: Context, attrs: AttributeSet?) : JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    //数据
    var data = TopGeniusGameViewData()

    //列表数据
    val dataList = mutableListOf<TopGeniusListData>()

    init {
        // A generated id gives the fragment transaction a container id that is unique in the view
        // tree; without one, add(id, ...) would target an id that holds no view.
        id = View.generateViewId()
    }

    override fun onCreate() {
        // Any exception from reflection, creating the fragment or the transaction is caught here,
        // so onCreate never throws.
        try {
            val cls =
                ReflectUtils.reflect("com.torrerix.page_step.fragment.TopGeniusGameFragment").newInstance()
                    .get<Fragment>()
            cls.arguments = Bundle().apply {
                // Arguments hold a JSON snapshot taken at this moment; later changes to data or
                // dataList do not reach the fragment.
                putString("data", Gson().toJson(data))
                putString("list", Gson().toJson(dataList))
            }
            // commitAllowingStateLoss lets the add go through even after state is saved, at the
            // cost of the transaction not being restored with that state.
            requireFragment().childFragmentManager.beginTransaction().add(id, cls)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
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
        // Blank input keeps the current data, which starts as a default TopGeniusGameViewData.
        if (dataJson.isNotBlank()) data = Gson().fromJson(dataJson, TopGeniusGameViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
        if (dataListJson.isNotBlank()) {
            // A non-blank list replaces the previous entries instead of adding to them, while
            // blank input leaves them as they were.
            dataList.clear()
            dataList.addAll(
                Gson().fromJson(
                    dataListJson,
                    object : TypeToken<MutableList<TopGeniusListData>>() {}.type
                )
            )
        }
    }

    /**
     * 设置View配置数据
     */
    override fun setViewJson(viewJson: String) {

    }
}
