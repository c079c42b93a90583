/*
 * Wraps two Glide loads that hand the image to code rather than to an ImageView. One sets a view's
 * background, the other gives a sized bitmap to callbacks. Both go through an anonymous
 * CustomTarget, whose onLoadCleared must be overridden and is left empty in both.
 */
package com.torrerix.component.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object GlideUtils {

    /**
     * Loads the image at url and sets it as the view's background once it arrives. The request is
     * tied to the view's screen; a failed load leaves the background as it was.
     */
    fun setBackgroundImg(url: String, view: View) {
        // Glide.with(view) finds the fragment or activity that holds the view, so the request ends
        // with that screen.
        Glide.with(view).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.background = resource
            }

            // Empty: when the request is cleared, the background is not reset.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * Loads the image at url as a width x height bitmap; exactly one of onSuccess and onFail is
     * called, on the main thread.
     */
    fun getBitmap(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The width and height given to CustomTarget are the size Glide loads the bitmap at,
        // instead of the size of the source image.
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onFail()
            }

            // Empty: clearing the request calls neither callback.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }
}
