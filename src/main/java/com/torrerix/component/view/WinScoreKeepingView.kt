/*
 * A score-keeping panel driven by a JSON config: setDataJson parses the config into data, and
 * onCreate then attaches the layout and runs initData (icons and theme color), initView (widgets
 * shown per keepingType) and initSetOnClick. setDataJson has to run before onCreate, because all
 * three of those steps read data. Two teams' scores, fouls and penalties are held in private
 * counters, and the click handlers ignore input until startFlag is set by a valid start click.
 * keepingType 2 runs a 24-minute countdown whose end sets basketBallEndFlag and freezes input,
 * while other types count up. onDestroy cancels both timers.
 */
package com.torrerix.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.SnackbarUtils
import com.google.gson.Gson
import com.torrerix.component.data.WinScoreKeepingViewData
import com.torrerix.component.databinding.ComponentWinScoreKeepingViewBinding
import com.torrerix.component.dialog.WinScoreKeepingExistDialog
import com.torrerix.component.util.JsonBaseUtils

/**
 * 比分记录View
 */
@SuppressLint("CheckResult")
class WinScoreKeepingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : JsonBaseView(
    context, attributeSet
) {
    /**
     * Inflated without a parent; its root only joins this view when onCreate calls addView.
     */
    private val binding = ComponentWinScoreKeepingViewBinding.inflate(LayoutInflater.from(context))
    /**
     * Stays null until setDataJson runs; while null, initData skips theming and initView matches
     * no branch, so the layout stays as inflated.
     */
    private var data: WinScoreKeepingViewData? = null
    /**
     * Set by the first valid start click. Every score, foul and penalty handler returns early
     * while it is false, and the basketball countdown clears it again when it finishes.
     */
    private var startFlag = false
    /**
     * Set only in the basketball countdown's onFinish. Once true, the start button only offers the
     * exit dialog, and score and foul clicks are ignored.
     */
    private var basketBallEndFlag = false
    /**
     * Kept within 0..99 by the plus and minus guards, so the ones digit and tens digit views are
     * enough to show it.
     */
    private var group1Score = 0
    private var group2Score = 0
    /**
     * Football penalty counts; they only grow and are never reset.
     */
    private var group1Point = 0
    private var group2Point = 0
    /**
     * Foul counts shown in both the basketball and football layouts.
     */
    private var group1Mistakes = 0
    private var group2Mistakes = 0
    /**
     * Number of one-second ticks seen so far, shared by whichever timer is running. It is shown as
     * elapsed time when counting up, or as 1440 minus it when counting down.
     */
    private var timerSeconds = 0
    /**
     * Count-up timer used by keepingType 1, 3 and any other value.
     */
    private var timer: CountDownTimer? = null
    /**
     * 24-minute countdown used only by keepingType 2.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        // Replaces any previously parsed config; nothing is redrawn until onCreate runs.
        data = Gson().fromJson(dataJson, WinScoreKeepingViewData::class.java)
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onCreate() {
        // The root is attached before initData so that the theme background set there lands on a
        // view that is already in the hierarchy.
        addView(binding.root)
        initData()
        initView()
        initSetOnClick()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        // Both timers are cancelled so their ticks stop writing into the binding after
        // destruction; the safe calls cover a timer that was never started.
        timer?.cancel()
        countDownTimer?.cancel()
    }

    private fun initData() {
        // The timer and score icons load the same way for every keepingType and even when data is
        // null.
        Glide.with(context)
            .load("https://files.example/upload/20250521/e70d66bd1b034c2789ad09333cd3df3b.png")
            .into(binding.winScoreKeepingTimer)
        Glide.with(context)
            .load("https://files.example/upload/20250521/fa7969bd82d3432992caa2b69c018676.png")
            .into(binding.winScoreKeepingScore)
        data?.let {
            JsonBaseUtils.setBackGround(it, binding.root)
        }
        data?.let {
            // Color.parseColor needs a string such as "#RRGGBB" or a named color, and it throws
            // IllegalArgumentException for anything it cannot parse.
            val color = Color.parseColor(it.themeColor)
            JsonBaseUtils.setBackGround(it, binding.root)
            binding.winScoreKeepingGroup1.setBackgroundColor(color)
            binding.winScoreKeepingGroup2.setBackgroundColor(color)
            binding.winScoreKeepingGroup1Minus.setBackgroundColor(color)
            binding.winScoreKeepingGroup2Minus.setBackgroundColor(color)
            binding.winScoreKeepingGroup1Plus.setBackgroundColor(color)
            binding.winScoreKeepingGroup2Plus.setBackgroundColor(color)
            binding.winScoreKeepingStart.setBackgroundColor(color)
            binding.winScoreKeepingVs.setTextColor(color)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun initView() {
        // Type 1 hides all foul and penalty widgets; type 2 shows the foul widgets only; type 3
        // shows both fouls and penalties. Any other value leaves the visibility as inflated.
        when(data?.keepingType) {
            1 -> {
                binding.winScoreKeepingTitle.text = "通用记分"
                binding.winScoreKeepingTimerText.text = "00:00:00"
                binding.winScoreKeepingGroup1FootballPoint.visibility = View.GONE
                binding.winScoreKeepingGroup2FootballPoint.visibility = View.GONE
                binding.winScoreKeepingGroup1Mistakes.visibility = View.GONE
                binding.winScoreKeepingGroup2Mistakes.visibility = View.GONE
                binding.winScoreKeepingGroup1FootballPointText.visibility = View.GONE
                binding.winScoreKeepingGroup2FootballPointText.visibility = View.GONE
                binding.winScoreKeepingGroup1MistakesText.visibility = View.GONE
                binding.winScoreKeepingGroup2MistakesText.visibility = View.GONE
            }

            2 -> {
                binding.winScoreKeepingTitle.text = "篮球记分"
                // Matches the first reading of the countdown, which starts from 1440 seconds.
                binding.winScoreKeepingTimerText.text = "24:00"
                Glide.with(context)
                    .load("https://files.example/upload/20250521/3f1dba655f9a4268a6a3099ebf7f2819.png")
                    .into(binding.winScoreKeepingGroup1Mistakes)
                Glide.with(context)
                    .load("https://files.example/upload/20250521/3f1dba655f9a4268a6a3099ebf7f2819.png")
                    .into(binding.winScoreKeepingGroup2Mistakes)
                binding.winScoreKeepingGroup1FootballPoint.visibility = View.GONE
                binding.winScoreKeepingGroup2FootballPoint.visibility = View.GONE
                binding.winScoreKeepingGroup1FootballPointText.visibility = View.GONE
                binding.winScoreKeepingGroup2FootballPointText.visibility = View.GONE
                binding.winScoreKeepingGroup1Mistakes.visibility = View.VISIBLE
                binding.winScoreKeepingGroup2Mistakes.visibility = View.VISIBLE
                binding.winScoreKeepingGroup1MistakesText.visibility = View.VISIBLE
                binding.winScoreKeepingGroup2MistakesText.visibility = View.VISIBLE
            }

            3 -> {
                binding.winScoreKeepingTitle.text = "足球记分"
                binding.winScoreKeepingTimerText.text = "00:00:00"
                Glide.with(context)
                    .load("https://files.example/upload/20250521/9015a111966b419c9834824e6b8e09b9.png")
                    .into(binding.winScoreKeepingGroup1Mistakes)
                Glide.with(context)
                    .load("https://files.example/upload/20250521/9015a111966b419c9834824e6b8e09b9.png")
                    .into(binding.winScoreKeepingGroup2Mistakes)

                Glide.with(context)
                    .load("https://files.example/upload/20250521/598b4b416b25426490091c8013a30d24.png")
                    .into(binding.winScoreKeepingGroup1FootballPoint)
                Glide.with(context)
                    .load("https://files.example/upload/20250521/598b4b416b25426490091c8013a30d24.png")
                    .into(binding.winScoreKeepingGroup2FootballPoint)
                binding.winScoreKeepingGroup1FootballPoint.visibility = View.VISIBLE
                binding.winScoreKeepingGroup2FootballPoint.visibility = View.VISIBLE
                binding.winScoreKeepingGroup1Mistakes.visibility = View.VISIBLE
                binding.winScoreKeepingGroup2Mistakes.visibility = View.VISIBLE
                binding.winScoreKeepingGroup1MistakesText.visibility = View.VISIBLE
                binding.winScoreKeepingGroup2MistakesText.visibility = View.VISIBLE
                binding.winScoreKeepingGroup1FootballPointText.visibility = View.VISIBLE
                binding.winScoreKeepingGroup2FootballPointText.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun initSetOnClick() {
        // This one button has three roles: after the basketball game ends it only offers exit; on
        // the first valid click it starts scoring; on any later click it asks whether to exit.
        binding.winScoreKeepingStart.setOnClickListener {
            if (basketBallEndFlag) {
                WinScoreKeepingExistDialog(context) {
                    //结束组件
                    SnackbarUtils.dismiss()
                    requireActivity().finish()
                }.show()
                return@setOnClickListener
            }

            val group1Text = binding.winScoreKeepingGroup1.text
            val group2Text = binding.winScoreKeepingGroup2.text
            // Each team name must be non-blank and at most 5 characters. For example, "Lions"
            // passes, while "Tigers" (6) or "   " is rejected and scoring does not start.
            if (group1Text.isNullOrBlank() || group2Text.isNullOrBlank() || group1Text.length > 5 || group2Text.length > 5) {
                Toast.makeText(context, "队伍名不符合要求!", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            //判断 是否已经点击start按钮
            if (!startFlag) {
                // The flag is flipped first, so every later click falls to the exit branch below.
                startFlag = true

                binding.winScoreKeepingStart.text = "退出记分"
                //禁用掉队名编辑
                binding.winScoreKeepingGroup1.isEnabled = false
                binding.winScoreKeepingGroup1.isFocusable = false
                binding.winScoreKeepingGroup1.isClickable = false
                binding.winScoreKeepingGroup2.isEnabled = false
                binding.winScoreKeepingGroup2.isFocusable = false
                binding.winScoreKeepingGroup2.isClickable = false
                //根据不同类型开始不同计时
                if (data?.keepingType == 2) {
                    // Only keepingType 2 counts down; every other value, null included, starts the
                    // open-ended count-up.
                    in24Min()
                } else {
                    startTimer()
                }

            } else {
                // A second click does not stop the timers directly; only the dialog's confirm
                // action finishes the hosting activity.
                WinScoreKeepingExistDialog(context) {
                    //结束组件
                    SnackbarUtils.dismiss()
                    requireActivity().finish()
                }.show()
            }
        }
        binding.winScoreKeepingGroup1Plus.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            if (basketBallEndFlag) return@setOnClickListener
            // The score is capped at 99 so it fits two digits. For example, 37 becomes 38, shown
            // as ones "8" and tens "3".
            if (group1Score < 99) {
                group1Score += 1
                binding.winScoreKeepingGroup1OneScoreText.text = (group1Score % 10).toString()
                binding.winScoreKeepingGroup1TenScoreText.text = (group1Score / 10).toString()
            }
        }
        binding.winScoreKeepingGroup2Plus.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            if (basketBallEndFlag) return@setOnClickListener
            if (group2Score < 99) {
                group2Score += 1
                binding.winScoreKeepingGroup2OneScoreText.text = (group2Score % 10).toString()
                binding.winScoreKeepingGroup2TenScoreText.text = (group2Score / 10).toString()
            }
        }
        binding.winScoreKeepingGroup1Minus.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            if (basketBallEndFlag) return@setOnClickListener
            // The score is floored at 0, so a minus click on 0 changes nothing.
            if (group1Score > 0) {
                group1Score -= 1
                binding.winScoreKeepingGroup1OneScoreText.text = (group1Score % 10).toString()
                binding.winScoreKeepingGroup1TenScoreText.text = (group1Score / 10).toString()
            }
        }
        binding.winScoreKeepingGroup2Minus.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            if (basketBallEndFlag) return@setOnClickListener
            if (group2Score > 0) {
                group2Score -= 1
                binding.winScoreKeepingGroup2OneScoreText.text = (group2Score % 10).toString()
                binding.winScoreKeepingGroup2TenScoreText.text = (group2Score / 10).toString()
            }
        }
        binding.winScoreKeepingGroup1Mistakes.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            if (basketBallEndFlag) return@setOnClickListener
            // The foul counter has no upper bound and is not checked against keepingType; its
            // widget is simply hidden in type 1.
            group1Mistakes++
            binding.winScoreKeepingGroup1MistakesText.text = "犯规 $group1Mistakes"
        }
        binding.winScoreKeepingGroup2Mistakes.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            if (basketBallEndFlag) return@setOnClickListener
            group2Mistakes++
            binding.winScoreKeepingGroup2MistakesText.text = "犯规 $group2Mistakes"
        }
        binding.winScoreKeepingGroup1FootballPoint.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            // Penalty clicks are gated only by startFlag.
            group1Point++
            binding.winScoreKeepingGroup1FootballPointText.text = "点球 $group1Point"
        }
        binding.winScoreKeepingGroup2FootballPoint.setOnClickListener { v ->
            if (!startFlag) return@setOnClickListener
            group2Point++
            binding.winScoreKeepingGroup2FootballPointText.text = "点球 $group2Point"
        }
    }

    @SuppressLint("DefaultLocale")
    private fun startTimer() {
        // A duration of Long.MAX_VALUE makes this run in practice until it is cancelled. Each tick
        // adds one second, so 3725 seconds shows as 01:02:05.
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 计时逻辑
                timerSeconds++
                binding.winScoreKeepingTimerText.text = String.format(
                    "%02d:%02d:%02d",
                    timerSeconds / 3600,
                    timerSeconds / 60 % 60,
                    timerSeconds % 60
                )
            }

            override fun onFinish() {}
        }
        timer?.start()
    }

    @SuppressLint("DefaultLocale")
    private fun in24Min() {
        // The countdown lasts 1,440,000 ms (24 minutes) and ticks each second. The display is
        // derived from the tick count, so after 90 ticks it shows (1440-90)=1350 seconds, which
        // reads 22:30.
        countDownTimer = object : CountDownTimer(24 * 60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerSeconds++
                binding.winScoreKeepingTimerText.text = String.format(
                    "%02d:%02d",
                    (24 * 60 - timerSeconds) / 60,
                    (24 * 60 - timerSeconds) % 60
                )
            }

            // Clearing startFlag and setting basketBallEndFlag here blocks further scoring, and
            // the start button then leads only to the exit dialog.
            override fun onFinish() {
                Toast.makeText(context, "时间到！比赛结束！", Toast.LENGTH_LONG).show()
                startFlag = false
                basketBallEndFlag = true
                binding.winScoreKeepingTimerText.text = "00:00"
                timerSeconds = 0
                group1Score = 0
                group2Score = 0
                group1Mistakes = 0
                group2Mistakes = 0
            }
        }
        countDownTimer?.start()
    }
}
