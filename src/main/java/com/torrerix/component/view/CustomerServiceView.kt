/*
 * Shows one icon loaded with Glide from the parsed image URL and opens a CustomerServiceDialog
 * when it is tapped. setDataJson has to run before onCreate, because onCreate reads the lateinit
 * viewData and Kotlin throws UninitializedPropertyAccessException if it is unset.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.torrerix.component.data.CustomerServiceViewData
import com.torrerix.component.databinding.ComponentViewCustomerServiceBinding
import com.torrerix.component.dialog.CustomerServiceDialog
import com.google.gson.Gson

class CustomerServiceView(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Inflated without a parent and attached only in onCreate, so the view has no children before
     * that call.
     */
    private val binding = ComponentViewCustomerServiceBinding.inflate(LayoutInflater.from(context))
    private lateinit var viewData: CustomerServiceViewData
    override fun onCreate() {
        addView(binding.root)
        Glide.with(context).load(viewData.imgUrl).into(binding.icon)
        binding.icon.setOnClickListener {
            // A new dialog is built on each tap and gets the whole parsed object, not just the
            // image URL.
            CustomerServiceDialog(context, viewData).show()
        }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun setDataJson(dataJson: String) {
        // Blank input is read as an empty object, so viewData is still set.
        viewData = Gson().fromJson(dataJson.ifBlank { "{}" }, CustomerServiceViewData::class.java)
    }

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataListJson(dataListJson: String) {
    }
}
