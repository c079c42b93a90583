/*
 * Dialog showing the dialog_ad_loading layout; initView starts its Lottie animation, and dismiss
 * stops it before closing.
 */
package com.obraren.game.commongamenew.dialog

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.obraren.game.commongamenew.R

class AdLoadingDialog(val activity: Activity)  : BaseDialog(
    activity, R.layout.dialog_ad_loading, false
) {

    private lateinit var mLottieView: LottieAnimationView

    override fun initView() {
        mLottieView = findViewById(R.id.lottie_loading)
        mLottieView.playAnimation()
    }

    /**
     * Stopping the animation first keeps it from running after closing.
     */
    override fun dismiss() {
        mLottieView.cancelAnimation()
        super.dismiss()
    }
}
