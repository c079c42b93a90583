/*
 * Hosts a fragment, created by reflection from its class name, inside this view and passes it the
 * current data as JSON under the "data" argument. setDataJson must run before onCreate for that
 * data to be sent; otherwise the default TabPayoutsData is passed.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.TabPayoutsData

class TopPayoutsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : JsonBaseView(context, attributeSet) {

    init {
        // The fragment transaction needs a container id, so each instance gets a fresh one.
        id = View.generateViewId()
    }

    var data: TabPayoutsData = TabPayoutsData()

    override fun onCreate() {
        try {
            val clz = ReflectUtils.reflect("com.torrerix.page_step.fragment.TabPayoutsFragment")
                .newInstance().get<Fragment>()
            val bundle = Bundle()
            bundle.putString("data", Gson().toJson(data))
            clz.arguments = bundle
            requireFragment().childFragmentManager.beginTransaction().add(id, clz)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            // Any failure, such as the class not being found, is only printed, and the view is
            // left without content.
            e.printStackTrace()
        }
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
        // Blank input keeps the current data.
        if (dataJson.isBlank()) {
            return
        }
        data = Gson().fromJson(dataJson, TabPayoutsData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
