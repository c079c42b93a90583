/*
 * Embeds the IdiomGuessFragment in this view. The fragment is loaded by name through ReflectUtils
 * and given the stored IdiomGuessViewData as a JSON string argument. It is added to
 * requireFragment()'s child fragment manager, and the generated view id serves as the container.
 * Because onCreate reads data only once, setDataJson should be called before it.
 */
package com.torrerix.component.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.Gson
import com.torrerix.component.data.IdiomGuessViewData

class IdiomGuessView(context: Context, attrs: AttributeSet?) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    var data = IdiomGuessViewData()

    init {
        // Assigned in init so the id exists before onCreate uses it as the container.
        id = View.generateViewId()
    }

    override fun onCreate() {
        // If the class cannot be loaded or the transaction fails, the exception is printed and the
        // view stays empty.
        try {
            val fragment =
                ReflectUtils.reflect("com.torrerix.page_step.fragment.IdiomGuessFragment")
                    .newInstance().get<Fragment>()
            val bundle = Bundle()
            // Serializing with Gson means the fragment sees the defaults of IdiomGuessViewData for
            // any field the input JSON left out.
            bundle.putString("data", Gson().toJson(data))
            fragment.arguments = bundle
            requireFragment()
                .childFragmentManager
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        // Blank input keeps the previous or default data.
        if (!dataJson.isNullOrBlank()) {
            data = Gson().fromJson(dataJson, IdiomGuessViewData::class.java)
        }
    }

    override fun setViewJson(viewJson: String) {

    }

    override fun setDataListJson(dataListJson: String) {

    }
}
