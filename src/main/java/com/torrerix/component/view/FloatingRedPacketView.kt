/*
 * Embeds the fragment class named in onCreate inside this view, creating it through its
 * no-argument constructor. Data follows a fixed path: setDataJson stores a FloatingRedPacketData,
 * and onCreate turns it back into JSON and passes it in the fragment's arguments. The child
 * transaction goes through requireFragment()'s childFragmentManager, and its container is this
 * view's own id.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.FloatingRedPacketData

class FloatingRedPacketView(context: Context, attrs: AttributeSet?) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    var data = FloatingRedPacketData()

    init {
        // Without an id, add(id, fragment) would have no container to place the fragment in.
        id = View.generateViewId()
    }

    override fun onCreate() {
        try {
            val fragment =
                ReflectUtils.reflect("com.torrerix.page_step.fragment.FloatingRedPacketFragment")
                    .newInstance().get<Fragment>()
            val bundle = Bundle()
            // The fragment gets a JSON string under the key "data" and must parse it again. The
            // default object is sent when no JSON was supplied.
            bundle.putString("data", Gson().toJson(data))
            fragment.arguments = bundle
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss()

        } catch (Ex: Exception) {
            // Failures are only printed to standard output, and the view is left without content.
            // These include a class that cannot be loaded and requireFragment() throwing.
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
            data = Gson().fromJson(dataJson, FloatingRedPacketData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }
}
