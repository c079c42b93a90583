/*
 * Hosts a sign-in fragment inside this view, creating the fragment by class name and passing it
 * the view's data as JSON under the "data" key. setDataJson fills data, and onCreate serialises it
 * once, so data set after onCreate does not reach the fragment. The other lifecycle and JSON hooks
 * do nothing.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.SignInViewData

class SignInView : JsonBaseView {
    var data = SignInViewData()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        // A generated id lets the fragment transaction use this view as its container.
        id = View.generateViewId()
    }

    override fun onCreate() {
        try {
            val fragment = ReflectUtils.reflect("com.torrerix.page_step.fragment.SignInFragment")
                .newInstance().get<Fragment>()
            val bundle = Bundle()
            bundle.putString(
                "data",
                Gson().toJson(data)
            )
            fragment.arguments = bundle
            requireFragment().childFragmentManager.beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            // Any failure, such as a missing class, is printed and leaves the view empty.
            println(e)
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
        // A blank string keeps the current data; malformed JSON throws from Gson and is not caught
        // here.
        if (!dataJson.isBlank()) {
            data = Gson().fromJson(dataJson, SignInViewData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
