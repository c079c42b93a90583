/*
 * Puts the GameTimeFragment inside this view. The fragment is created reflectively and given the
 * current GameTimeViewData, serialized under the "data" argument. The data must be set before
 * onCreate, because the arguments are built once there and are not refreshed by later setDataJson
 * calls.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.GameTimeViewData

class GameTimeView(context: Context, attrs: AttributeSet?) : JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    var data = GameTimeViewData()
    init {
        // Gives the child fragment transaction a unique container id pointing at this view.
        id = View.generateViewId()
    }
    override fun onCreate() {
        try {
            val fragment = ReflectUtils.reflect("com.torrerix.page_step.fragment.GameTimeFragment")
                .newInstance().get<Fragment>()
            val bundle = Bundle()
            bundle.putString("data", Gson().toJson(data))
            fragment.arguments = bundle
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss()
        } catch (Ex: Exception) {
            // Here the stack trace is printed instead of just the exception text.
            Ex.printStackTrace()
        }

    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        // Null or blank JSON leaves the default data in place.
        if (!dataJson.isNullOrBlank()) {
            data = Gson().fromJson(dataJson, GameTimeViewData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }
}
