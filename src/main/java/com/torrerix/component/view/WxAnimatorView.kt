/*
 * Embeds a fragment, looked up by class name, inside this view. onCreate serialises data to JSON,
 * passes it as the fragment's "data" argument, and adds the fragment to the child fragment manager
 * of the enclosing fragment, using this view's id as the container. setDataJson replaces data
 * unless its input is blank, so it has to run before onCreate for the fragment to see it.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.WxImageAnimatorViewData

class WxAnimatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : JsonBaseView(context, attrs) {

    var data = WxImageAnimatorViewData()

    init {
        // The fragment transaction in onCreate targets this.id as its container, so the view needs
        // a unique id before that runs.
        id = View.generateViewId()
    }

    override fun onCreate() {
        // The class is looked up by name at runtime and needs a no-argument constructor; a failure
        // is printed and leaves the view empty.
        try {
            val instance = ReflectUtils.reflect("com.torrerix.page_step.fragment.WxAnimatorFragment").newInstance().get<Fragment>()
            val bundle = Bundle().apply {
                putString("data", Gson().toJson(data))
            }
            instance.arguments = bundle
            // commitAllowingStateLoss lets the add go through even after state is saved, but then
            // the transaction may be lost when state is restored.
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(this.id, instance)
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

    override fun setDataListJson(dataListJson: String) {
    }


    override fun setDataJson(dataJson: String) {
        // On blank input the default-constructed data is kept.
        if (dataJson.isBlank()) return
        data = Gson().fromJson(dataJson, WxImageAnimatorViewData::class.java)
    }
}
