/*
 * Hosts a fragment created by class name through reflection and passes it style data as JSON under
 * the argument key "data". setDataJson must run before onCreate, which reads data once; otherwise
 * a default StepViewStyleData is sent. The fragment is added into this view's generated id, and
 * any failure is printed, leaving the view empty.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.StepViewStyleData

/**
 * 走路赚钱样式视图控件
 */
class StepStyleView(context: Context, attrs: AttributeSet?) : JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    //数据
    var data = StepViewStyleData()

    init {
        // Gives the view a unique id so it can act as the container for the fragment transaction.
        id = View.generateViewId()
    }

    override fun onCreate() {
        try {
            val cls = ReflectUtils.reflect("com.torrerix.page_step.fragment.StepViewFragment")
                .newInstance().get<Fragment>()
            cls.arguments = Bundle().apply {
                // A JSON snapshot of data; later changes to data do not reach the fragment.
                putString("data", Gson().toJson(data))
            }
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
        // Blank input keeps the current data instead of replacing it.
        if (dataJson.isNotBlank()) data = Gson().fromJson(dataJson, StepViewStyleData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    /**
     * 设置View配置数据
     */
    override fun setViewJson(viewJson: String) {

    }
}
