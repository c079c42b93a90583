/*
 * Hosts a page fragment inside this view and passes it the red packet data as JSON; the fragment
 * class is found by name at runtime. setDataJson must run before onCreate, since the arguments
 * capture the data held at that moment.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.CrashRedPacketData

class ChestCrashView : JsonBaseView {

    var data = CrashRedPacketData()

    constructor(context: Context) : this(context, null)

    constructor(context: Context,attributeSet: AttributeSet?): super(context,attributeSet){
        // A generated id lets this view act as the container of the fragment transaction.
        id = View.generateViewId()
    }

    override fun onCreate() {
        try {
            val fragment = ReflectUtils.reflect("com.torrerix.page_step.fragment.CrashRedPacketFragment").newInstance().get<Fragment>()
            val bundle = Bundle()
            bundle.putString("data",Gson().toJson(data))
            fragment.arguments = bundle
            // Allowing state loss lets the add go through even after the host has saved its state.
            requireFragment().childFragmentManager.beginTransaction().add(id,fragment).commitAllowingStateLoss()
        }catch (e: Exception){
            println(e)
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {

    }

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()){
            data = Gson().fromJson(dataJson,CrashRedPacketData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {

    }

    override fun setViewJson(viewJson: String) {

    }
}
