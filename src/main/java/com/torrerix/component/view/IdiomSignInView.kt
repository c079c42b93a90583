/*
 * Hosts the IdiomSignInFragment in this view, passing it the stored SignInViewData as JSON under
 * the "data" key. Creation and attachment both happen in onCreate, inside a try block. The other
 * lifecycle and setter methods do nothing apart from setDataJson, which replaces the data when it
 * is given non-blank JSON.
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

class IdiomSignInView(context: Context, attrs: AttributeSet?) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    var data = SignInViewData()

    init {
        // The generated id lets the fragment manager find this view as the fragment's container.
        id = View.generateViewId()
    }

    override fun onCreate() {
        try {
            val fragment =
                ReflectUtils.reflect("com.torrerix.page_step.fragment.IdiomSignInFragment")
                    .newInstance().get<Fragment>()
            val bundle = Bundle()
            // The fragment's arguments carry a snapshot taken at onCreate, so later data changes
            // do not reach it.
            bundle.putString("data", Gson().toJson(data))
            fragment.arguments = bundle
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss()
        } catch (Ex: Exception) {
            // Only the exception's string form is written to standard output, and no fragment is
            // shown.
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
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
        if (!dataJson.isNullOrBlank()) {
            data = Gson().fromJson(dataJson, SignInViewData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {

    }
}
