/*
 * Hosts a fragment that is created by reflection from its class name, so no type from that package
 * is referenced here. The parsed data object is turned back into JSON and handed to the fragment
 * as the "data" argument. The fragment is then added as a child of requireFragment(), with this
 * view as its container. If setDataJson has not stored anything by the time onCreate runs, the
 * fragment receives a default EveryWorkViewData.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.EveryWorkViewData

class EverydayWorkView(context: Context, attrs: AttributeSet?) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    var data = EveryWorkViewData()

    init {
        // The fragment transaction needs a container id, and a generated id does not clash with
        // resource ids.
        id = View.generateViewId()
    }

    override fun onCreate() {
        try {
            val fragment =
                ReflectUtils.reflect("com.torrerix.page_step.fragment.EveryDayWorkFragment")
                    .newInstance().get<Fragment>()
            val bundle = Bundle()
            bundle.putString("data", Gson().toJson(data))
            fragment.arguments = bundle
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, but the addition can then be lost when that state is restored.
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss()
        } catch (Ex: Exception) {
            System.out.println(Ex)
        }

    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        if (!dataJson.isNullOrBlank()) {
            // Blank input keeps the current data, so the fragment always gets some object.
            data = Gson().fromJson(dataJson, EveryWorkViewData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }
}
