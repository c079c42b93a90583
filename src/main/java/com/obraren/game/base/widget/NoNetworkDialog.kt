/*
 * A dialog that cannot be cancelled, so its button is the only way out. The button closes the
 * dialog and then runs the retry callback, which is set through the chaining confirmClickCallback.
 */
package com.obraren.game.base.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View

import com.obraren.game.base.R

/** Tells the user there is no network; its button retries (the confirm callback) and closes it. */
class NoNetworkDialog(activity: Activity) : Dialog(activity) {

    private var confirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_no_network)
        setCancelable(false)
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            confirm?.invoke()
        }
    }

    fun confirmClickCallback(callback: () -> Unit): NoNetworkDialog {
        confirm = callback
        return this
    }

    fun showDialog() {
        // Keeps the dialog from being shown twice when a missing network is reported again while
        // it is open.
        if (!isShowing) show()
    }
}
