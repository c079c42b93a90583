/*
 * Shows a money button that, when tapped, hides itself, broadcasts the host app's package name,
 * optional app name and PNG icon bytes to the withdraw package, then slides the notification image
 * in from above and later back out. startAnimIn runs the entry animation, and its end listener
 * calls startAnimOut, whose end listener hides the whole view. Tapping the notification instead
 * hides the view at once and opens the withdraw app's MainActivity when it is installed. The two
 * animators stay in fields so that stopAnimIn and stopAnimOut can detach and cancel them.
 */
package com.obraren.game.base.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.branevan.game.business.util.AppInstallUtil
import com.branevan.game.business.util.TestDataUtil
import com.obraren.game.base.R
import com.obraren.game.base.util.AppUtil

import java.io.ByteArrayOutputStream

import unnamed.SizeUtil

/**
 * 微信提现通知
 */
class WechatMoneyView : ConstraintLayout {

    /**
     * Button from the inflated layout; tapping it once hides it, so in this view the broadcast and
     * animation can start only once.
     */
    private lateinit var mBtnMoney: View

    /**
     * Image whose translationY is driven by both animators; its measured height sets how far above
     * its laid-out position it starts and ends.
     */
    private lateinit var mNotificationView: View

    /**
     * Entry animator, replaced each time startAnimIn runs.
     */
    private var mAnimIn: ValueAnimator? = null

    /**
     * Exit animator, created only when the entry animator ends.
     */
    private var mAnimOut: ValueAnimator? = null

    constructor(context: Context) : super(context) {
        // Inflating with this view as parent attaches the layout's children, which initView looks
        // up next, so inflation must come first.
        LayoutInflater.from(getContext()).inflate(R.layout.view_wechat_money, this)
        initView()
    }

    /**
     * Constructor used when the view is declared in XML; it inflates and wires the view the same
     * way as the code constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_wechat_money, this)
        initView()
    }

    private fun initView() {
        mNotificationView = findViewById(R.id.iv_notification)

        mBtnMoney = findViewById(R.id.btn_money)

        mBtnMoney.setOnClickListener {
            mBtnMoney.visibility = View.GONE
            val intent = Intent()
            intent.action = "com.torrerix.wechatwithdraw.intent.action.MONEY"
            intent.setPackage("com.torrerix.wechatwithdraw")
            intent.putExtra("packageName", context.packageName)
            AppUtil.getAppName(context)?.let { appName -> intent.putExtra("appName", appName) }
            // Any drawable is drawn into a bitmap (an adaptive launcher icon is no BitmapDrawable).
            AppUtil.getAppIcon(context)?.let { icon ->
                val iconBitmap = icon.toBitmap()
                val baos = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val iconByte = baos.toByteArray()
                // Recycled only after toByteArray has copied the encoded bytes, and only when it is
                // a new copy rather than the drawable's own bitmap.
                if ((icon as? BitmapDrawable)?.bitmap !== iconBitmap) iconBitmap.recycle()
                intent.putExtra("iconByte", iconByte)
            }
            // The icon goes into the intent as raw bytes, because a Bitmap extra would be
            // parcelled by the system.
            context.sendBroadcast(intent)
            startAnimIn()
            TestDataUtil.writeWithdrawTool(false)
        }

        mNotificationView.setOnClickListener {
            // Sets the visibility of this whole WechatMoneyView, not only of the tapped image.
            visibility = View.GONE
            val intent = Intent()
            intent.component =
                ComponentName(
                    "com.torrerix.wechatwithdraw",
                    "com.torrerix.wechatwithdraw.MainActivity"
                )
            // Needed because the context may not be an Activity, and starting an activity from
            // outside one needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Opened only when the withdraw app is installed (starting it otherwise throws).
            if (AppInstallUtil.isAppInstall(context, "com.torrerix.wechatwithdraw")) {
                context.startActivity(intent)
            }
        }
    }

    private fun startAnimIn() {
        // Moves from minus the view's height (fully above its laid-out top) to the offset
        // SizeUtil.dp2Px(context, 45) returns. For a 120 px image and a return value of 135,
        // translationY goes from -120 to 135. If the image has not been laid out yet, its height
        // is 0 and the move starts at 0.
        mAnimIn = ValueAnimator.ofInt(-mNotificationView.height, SizeUtil.dp2Px(context, 45))
        mAnimIn?.interpolator = AccelerateInterpolator()
        mAnimIn?.duration = 360
        mAnimIn?.addUpdateListener {
            // ofInt makes animatedValue an Int, so the cast holds.
            val value = it.animatedValue as Int
            mNotificationView.translationY = value.toFloat()
        }
        mAnimIn?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                startAnimOut()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The entry starts 1 s after the tap and lasts 360 ms, so the notification is fully shown
        // about 1.36 s after the tap.
        mAnimIn?.startDelay = 1000
        mAnimIn?.start()
    }

    private fun startAnimOut() {
        mAnimOut = ValueAnimator.ofInt(SizeUtil.dp2Px(context, 45), -mNotificationView.height)
        // With tension 1 the value passes the end value slightly and then settles back to it.
        mAnimOut?.interpolator = OvershootInterpolator(1f)
        mAnimOut?.duration = 360
        mAnimOut?.addUpdateListener {
            val value = it.animatedValue as Int
            mNotificationView.translationY = value.toFloat()
        }
        mAnimOut?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // The notification stays shown for 6 s before it slides back out.
        mAnimOut?.startDelay = 6000
        mAnimOut?.start()
    }

    private fun stopAnimIn() {
        // Listeners are removed before cancel, because cancel still delivers onAnimationEnd, which
        // would otherwise start the exit animation.
        mAnimIn?.removeAllUpdateListeners()
        mAnimIn?.removeAllListeners()
        mAnimIn?.cancel()
    }

    private fun stopAnimOut() {
        // Listeners are removed first so that cancel does not reach onAnimationEnd and hide the
        // view.
        mAnimOut?.removeAllUpdateListeners()
        mAnimOut?.removeAllListeners()
        mAnimOut?.cancel()
    }
}
