/*
 * Hosts a fragment that is looked up by class name and placed inside this view. The view takes a
 * generated id so it can serve as the fragment's container. setDataJson stores the config, and
 * onCreate hands it to the fragment as a JSON "data" argument, so setDataJson has to run before
 * onCreate for the fragment to receive it.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.MineViewData

class MineView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null): JsonBaseView(context, attributeSet) {
    var data = MineViewData()
    init {
        // The fragment transaction needs a unique id to name this view as its container.
        id = View.generateViewId()
    }
    override fun onCreate() {
        // The fragment class is looked up by name; a missing class is printed and leaves the view
        // empty.
        try {
            val fragment = ReflectUtils.reflect("com.torrerix.page_step.fragment.MineFragment").newInstance().get<Fragment>()
                .also {
                    it.arguments = Bundle().apply {
                        // Serialized once at creation, so later setDataJson calls do not reach the
                        // fragment.
                        putString("data", Gson().toJson(this@MineView.data))
                    }
                }
            // Added through the child manager of the fragment from requireFragment.
            // commitAllowingStateLoss does not throw if that manager's state is already saved.
            requireFragment<Fragment>().childFragmentManager.beginTransaction()
                .add(
                    id
                    ,fragment
                ).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        // Blank input keeps the default MineViewData.
        if (!dataJson.isBlank()){
            data = Gson().fromJson<MineViewData>(dataJson,MineViewData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {
    }
}
