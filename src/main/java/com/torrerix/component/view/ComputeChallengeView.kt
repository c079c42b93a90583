package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.ComputeChallengeData

class ComputeChallengeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): JsonBaseView(context,attributeSet) {

    private var data: ComputeChallengeData = ComputeChallengeData()

    init {
        // A generated id gives this view a unique container id for the fragment transaction.
        id = View.generateViewId()
    }

    private fun initView(){
        // ComputeFragment belongs to a module absent from this program, so it is looked up by name;
        // a missing class is printed and leaves the view empty, as in the shell views.
        try {
            val fragment = ReflectUtils.reflect("com.torrerix.component.fragment.ComputeFragment").newInstance().get<Fragment>()
            val args = Bundle()
            // Passed as Serializable, so ComputeChallengeData must stay Serializable. This is a
            // snapshot, so setDataJson calls after onCreate do not reach the fragment.
            args.putSerializable("data", data)
            fragment.arguments = args
            // Commits even after state has been saved, so the add can be lost when state is restored.
            requireFragment().childFragmentManager.beginTransaction().add(id,fragment).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        initView()
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onDestroy() {}

    override fun setDataJson(dataJson: String) {
        if (dataJson.isNotBlank()){
            data = Gson().fromJson(dataJson,ComputeChallengeData::class.java)
        }
    }

    override fun setDataListJson(dataListJson: String) {}

    override fun setViewJson(viewJson: String) {}

}
