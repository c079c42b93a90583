/*
 * Subclasses supply the layout and the cancel flag; that one flag controls both cancelling with
 * the back key and cancelling by touching outside.
 */
package com.obraren.game.commongamenew.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

/** A dialog showing one layout; initView runs once the layout is set. */
abstract class BaseDialog(activity: Activity, private val layoutId: Int, private val cancelable: Boolean) :
    Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // Runs after setContentView, so subclasses can look up the layout's views here.
        initView()
    }

    abstract fun initView()
}
