/*
 * Hosts a spot-the-differences fragment inside this view, creating it by class name and passing it
 * the view's data as JSON under the "viewData" key. setDataJson replaces data, and onCreate
 * serialises it once when adding the fragment, so later changes are not passed on. The other
 * lifecycle and JSON hooks do nothing.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.SpotDifferencesViewData

/**
 * 找不同控件
 */
class SpotDifferencesView : JsonBaseView {
    private var data = SpotDifferencesViewData()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        // A generated id lets the fragment transaction below add the fragment into this view.
        id = generateViewId()
    }

    override fun onCreate() {
        // A missing class or constructor is printed and leaves the view empty.
        try {
            val fragment = ReflectUtils.reflect("com.torrerix.page_step.fragment.SpotDifferencesFragment")
                .newInstance().get<Fragment>()

            val bundle = Bundle()
            // The data is serialised at this moment, so the fragment only sees what was set before
            // onCreate.
            bundle.putString("viewData", Gson().toJson(data))
            fragment.arguments = bundle
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved, at the risk of the fragment being lost on restore.
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(id, fragment)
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

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        // Blank input leaves the previous data in place; malformed JSON throws from Gson.
        if (dataJson.isBlank()) {
            return
        }
        data = Gson().fromJson(dataJson, SpotDifferencesViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
