/*
 * A stopwatch view styled from a JSON config. setDataJson parses the config into data, and
 * onCreate reads it for the background, the button images and the timer colour, so parsing must
 * come first for the config to take effect. The start button toggles a counting timer, and flag
 * records whether it is running. The refresh button stops the timer and zeroes it. The back button
 * finishes the activity, and onDestroy cancels any timer still running.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.WinScoreTimerViewData
import com.torrerix.component.databinding.ComponentWinScoreKeepingTimerViewBinding
import com.torrerix.component.util.GlideUtils

class WinScoreKeepingTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JsonBaseView(context, attrs) {

    private val binding = ComponentWinScoreKeepingTimerViewBinding.inflate(
        LayoutInflater.from(context)
    )

    override fun onCreate() {
        addView(binding.root)
        data?.bgImgUrl?.let {
            GlideUtils.setBackgroundImg(it, binding.root)
        }

        Glide.with(context).load(data?.freshBtnImgUrl).into(binding.winScoreKeepingTabFresh)
        Glide.with(context).load(data?.startBtnImgUrl).into(binding.winScoreKeepingTabStart)
        binding.winScoreKeepingTabTimer.setTextColor(Color.parseColor(data?.themeColor))
        Glide.with(context)
            .load("https://cdn.example/upload/20250523/f8df2bbed6b2432e9ccb7664d2265b76.png")
            .into(binding.winScoreKeepingTabBack)

        binding.winScoreKeepingTabStart.setOnClickListener {
            // If the timer is stopped, a new timer starts and the icon switches to stop.
            // timerSeconds is not reset here, so a pause followed by a start resumes from the last
            // count.
            if (!flag) {
                startTimer()
                flag = true
                Glide.with(context).load(data?.stopBtnImgUrl).into(binding.winScoreKeepingTabStart)
            } else {
                timer?.cancel()
                flag = false
                Glide.with(context).load(data?.startBtnImgUrl).into(binding.winScoreKeepingTabStart)
            }
        }

        binding.winScoreKeepingTabFresh.setOnClickListener {
            flag = false
            Glide.with(context).load(data?.startBtnImgUrl).into(binding.winScoreKeepingTabStart)
            timer?.cancel()
            binding.winScoreKeepingTabTimer.setText("00:00:00")
            // The count is zeroed so that the next start shows 00:01:00 after 60 ticks rather than
            // continuing from the old total.
            timerSeconds = 0
        }

        binding.winScoreKeepingTabBack.setOnClickListener {
            requireActivity().finish()
        }
    }

    private var data: WinScoreTimerViewData? = null
    override fun setViewJson(viewJson: String) {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    private var timer: CountDownTimer? = null

    private var timerSeconds = 0
    private var flag = false
    /**
     * Each call replaces the timer field. The Long.MAX_VALUE duration means onFinish is in
     * practice never reached.
     */
    private fun startTimer() {
        // counts up once per second until cancelled
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The text is built as hours, minutes within the hour and seconds within the
                // minute. For example, 3725 seconds gives 3725/3600=1, 3725/60%60=2 and 3725%60=5,
                // which shows as 01:02:05.
                timerSeconds++
                binding.winScoreKeepingTabTimer.setText(String.format("%02d:%02d:%02d", timerSeconds/3600, timerSeconds/60%60, timerSeconds%60))
            }
            override fun onFinish() {
            }
        }.start()
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        data = Gson().fromJson(dataJson, WinScoreTimerViewData::class.java)
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from writing to the binding after the view is torn down.
        timer?.cancel()
    }
}
