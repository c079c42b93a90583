/*
 * Hosts a fragment created by class name through reflection and gives it step data as JSON.
 * setDataJson only stores the parsed value, so it must run before onCreate for the fragment to see
 * it; otherwise a default StepViewData is sent. The fragment is placed into this view's own
 * generated id through the child fragment manager of the fragment from requireFragment.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.StepViewData

/**
 * 走路赚积分/米视图控件
 */
class StepPointsMoneyView(context: Context, attrs: AttributeSet?) : JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    //数据
    private var data = StepViewData()

    init {
        // A generated id is needed because the fragment transaction uses this view's id as its
        // container.
        id = View.generateViewId()
    }

    override fun onCreate() {
        // A missing class or a failed instantiation is printed and leaves the view empty. The
        // arguments are a JSON snapshot of data under the key "stepViewData".
        try {
            val cls = ReflectUtils.reflect("com.torrerix.page_step.fragment.StepFragment")
                .newInstance().get<Fragment>()
            cls.arguments = Bundle().apply {
                putString("stepViewData", Gson().toJson(data))
            }
            // commitAllowingStateLoss lets the add happen even after state is saved, though the
            // transaction may then not be restored.
            requireFragment().childFragmentManager.beginTransaction().add(id,cls).commitAllowingStateLoss()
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
        // Blank input keeps the current data instead of parsing, so a default value stays in
        // place.
        if (dataJson.isNotBlank()) data = Gson().fromJson(dataJson, StepViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setViewJson(viewJson: String) {

    }
}
