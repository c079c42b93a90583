/*
 * A frame whose refresh button and loading spinner are children inflated from a layout; show,
 * showLoading and hide switch them and the frame itself.
 */
package com.obraren.game.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.obraren.game.base.R

/** The page-failed view over a web page: a message and a refresh button that shows loading. */
class CommonErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var refreshListener: (() -> Unit)? = null

    /**
     * The click listener is attached only here, once inflation is done, so the view must come from
     * a layout that holds btn_refresh. The listener is read at click time, so it may be set before
     * or after this runs.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.btn_refresh).setOnClickListener { refreshListener?.invoke() }
    }

    fun setRefrshBtClickListner(listener: () -> Unit) {
        refreshListener = listener
    }

    fun show() {
        visibility = View.VISIBLE
        findViewById<View>(R.id.pb_loading).visibility = View.GONE
        findViewById<View>(R.id.btn_refresh).visibility = View.VISIBLE
    }

    /**
     * Leaves the frame's own visibility alone, so the frame must already be shown.
     */
    fun showLoading() {
        findViewById<View>(R.id.pb_loading).visibility = View.VISIBLE
        findViewById<View>(R.id.btn_refresh).visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
    }
}
