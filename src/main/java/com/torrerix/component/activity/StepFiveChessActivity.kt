/*
 * Runs a five-in-a-row game screen that hosts a ChessBoardView and adds an elapsed-time clock,
 * seat labels and control buttons around it. The launching intent supplies play_Type (1 means
 * player versus computer; any other value, including a missing extra, means two players),
 * chess_size and a serialized StepFiveChessViewData with theme values. onViewInflate configures
 * the board, then loads images, then wires the buttons. A single CountDownTimer increments
 * timerSeconds each second. Both reset paths cancel it, zero the count and start a new one;
 * getTimer stops it when the board asks for the final time.
 */
package com.torrerix.component.activity

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.torrerix.component.data.StepFiveChessViewData
import com.torrerix.component.databinding.ActivityStepFiveChessBinding
import com.torrerix.component.util.GlideUtils
import com.torrerix.component.view.ChessBoardView

class StepFiveChessActivity : BaseActivity<ActivityStepFiveChessBinding>() {
    /**
     * Holds the most recently started clock; it stays null until startTimer first runs, which is
     * why every use is null-safe.
     */
    private var timer: CountDownTimer? = null        // 计时器
    /**
     * Counts elapsed seconds of the current game; the tick, both reset paths and getTimer all
     * share it.
     */
    var timerSeconds = 0                    // 计时的秒数
    /**
     * Expects binding to be inflated already, since every listener is attached to a view inside
     * it.
     */
    private fun initClick(){
        // 悔棋按钮
        binding.stepFiveChessRegret.setOnClickListener {
            binding.stepFiveChessBorad.undoLastMove()
        }
        // 返回按钮
        binding.stepFiveChessBack.setOnClickListener {
            finish()
        }
        // 重新开始按钮
        binding.stepFiveChessNew.setOnClickListener {
            binding.stepFiveChessBorad.resetGame()
            // The human side is read after resetGame, so the seat images and labels follow
            // whichever side the board holds once the reset is done.
            if (this.intent.getIntExtra("play_Type", -1) == 1) {
                if (binding.stepFiveChessBorad.getHumanPlayer() == 1) {
                    Glide.with(this).load("https://files.example/upload/20250522/23bf706c77944af691d7a279e595639c.png" ).into(binding.stepFiveChessBackPeopleChess1)
                    Glide.with(this).load("https://files.example/upload/20250522/4d82a3420c4444f4ae8b466b772b95b4.png" ).into(binding.stepFiveChessBackPeopleChess2)
                    binding.stepFiveChessBackPeopleColor1.setText("黑棋")
                    binding.stepFiveChessBackPeopleColor2.setText("白棋")
                }else {
                    Glide.with(this).load("https://files.example/upload/20250522/23bf706c77944af691d7a279e595639c.png" ).into(binding.stepFiveChessBackPeopleChess2)
                    Glide.with(this).load("https://files.example/upload/20250522/4d82a3420c4444f4ae8b466b772b95b4.png" ).into(binding.stepFiveChessBackPeopleChess1)
                    binding.stepFiveChessBackPeopleColor1.setText("白棋")
                    binding.stepFiveChessBackPeopleColor2.setText("黑棋")
                }
            }
            // Cancelling before zeroing and restarting keeps only one timer incrementing
            // timerSeconds; otherwise two ticks per second would double the count.
            timer?.cancel()
            timerSeconds = 0
            binding.stepFiveChessTimer.text = "00:00"
            startTimer()
        }
        // 认输按钮
        binding.stepFiveChessLose.setOnClickListener {
            // A missing extra gives -1, so surrender falls through to the two-player loser dialog.
            if (this.intent.getIntExtra("play_Type", -1) == 1) {
                binding.stepFiveChessBorad.showPveLoser()
            }else {
                binding.stepFiveChessBorad.showPvpLoser()
            }
        }
    }

    /**
     * The five button and clock images load in every mode, but the seat piece images and
     * background panels load only in player-versus-computer mode.
     */
    private fun initImg(){
        val playType = this.intent.getIntExtra("play_Type", -1)
        Glide.with(this).load("https://files.example/upload/20250522/d69cdd3148fa41c39d3315eb81653050.png" ).into(binding.stepFiveChessBack)
        Glide.with(this).load("https://files.example/upload/20250522/14658e2a27c44e96b98277c787f925d7.png" ).into(binding.stepFiveChessRegret)
        Glide.with(this).load("https://files.example/upload/20250522/6512c2191b5b4df79eacaaeda6f294f8.png" ).into(binding.stepFiveChessNew)
        Glide.with(this).load("https://files.example/upload/20250522/33f1c5cf66ba499a8c3f3bad9aa08a85.png" ).into(binding.stepFiveChessLose)
        Glide.with(this).load("https://files.example/upload/20250522/11d06feff5694c09a2c6ae352c20722e.png" ).into(binding.stepFiveChessTimerClock)
        if (playType == 1) {         // 1代表人机
            // When the human is player 1, seat 1 gets the first piece image and the label "黑棋"
            // (black). Otherwise the two images and labels swap seats.
            if (binding.stepFiveChessBorad.getHumanPlayer() == 1) {
                Glide.with(this).load("https://files.example/upload/20250522/23bf706c77944af691d7a279e595639c.png" ).into(binding.stepFiveChessBackPeopleChess1)
                Glide.with(this).load("https://files.example/upload/20250522/4d82a3420c4444f4ae8b466b772b95b4.png" ).into(binding.stepFiveChessBackPeopleChess2)
                binding.stepFiveChessBackPeopleColor1.setText("黑棋")
                binding.stepFiveChessBackPeopleColor2.setText("白棋")
            }else {
                Glide.with(this).load("https://files.example/upload/20250522/23bf706c77944af691d7a279e595639c.png" ).into(binding.stepFiveChessBackPeopleChess2)
                Glide.with(this).load("https://files.example/upload/20250522/4d82a3420c4444f4ae8b466b772b95b4.png" ).into(binding.stepFiveChessBackPeopleChess1)
                binding.stepFiveChessBackPeopleColor1.setText("白棋")
                binding.stepFiveChessBackPeopleColor2.setText("黑棋")
            }
            Glide.with(this).load("https://files.example/upload/20250522/49abf2f8e36146efb8719ef30f29b6fa.png" ).into(binding.stepFiveChessBackPeople)
            Glide.with(this).load("https://files.example/upload/20250522/9d86ceccc93c48189f8e3f5ff85ff64b.png" ).into(binding.stepFiveChessTimerContainer)
        }
    }

    private fun initView(){
        // Both extras default to -1, so a missing size matches none of the size branches below.
        val chessSize = this.intent.getIntExtra("chess_size", -1)
        val playType = this.intent.getIntExtra("play_Type", -1)
        // The cast throws if the data extra is absent or is not a StepFiveChessViewData, so
        // callers must always supply it.
        val data = this.intent.getSerializableExtra("data") as StepFiveChessViewData
        GlideUtils.setBackgroundImg(data.bgImgUrl, binding.root)
        // Color.parseColor throws IllegalArgumentException when themeColor is not a colour string
        // it can parse.
        binding.stepFiveChessTitle.setTextColor(Color.parseColor(data.themeColor))
        binding.stepFiveChessTimer.setTextColor(Color.parseColor(data.themeColor))
        // The clock starts before the callback and the board size are set, so it counts from the
        // moment the screen is built.
        startTimer()
        // 设置游戏回调
        binding.stepFiveChessBorad.setGameCallback(object : ChessBoardView.GameCallback{
            // Cancelling first freezes the clock, so the returned text is final. For example, 125
            // seconds gives "02:05". The clock restarts only through a reset.
            override fun getTimer(): String {
               timer?.cancel()
               return String.format("%02d:%02d", timerSeconds / 60, timerSeconds % 60)
            }

            // Repeats the New button's steps, so a reset started from the board also re-labels the
            // seats and restarts the clock.
            override fun resetGame() {
                binding.stepFiveChessBorad.resetGame()
                if (this@StepFiveChessActivity.intent.getIntExtra("play_Type", -1) == 1) {
                    if (binding.stepFiveChessBorad.getHumanPlayer() == 1) {
                        Glide.with(this@StepFiveChessActivity).load("https://files.example/upload/20250522/23bf706c77944af691d7a279e595639c.png" ).into(binding.stepFiveChessBackPeopleChess1)
                        Glide.with(this@StepFiveChessActivity).load("https://files.example/upload/20250522/4d82a3420c4444f4ae8b466b772b95b4.png" ).into(binding.stepFiveChessBackPeopleChess2)
                        binding.stepFiveChessBackPeopleColor1.setText("黑棋")
                        binding.stepFiveChessBackPeopleColor2.setText("白棋")
                    }else {
                        Glide.with(this@StepFiveChessActivity).load("https://files.example/upload/20250522/23bf706c77944af691d7a279e595639c.png" ).into(binding.stepFiveChessBackPeopleChess2)
                        Glide.with(this@StepFiveChessActivity).load("https://files.example/upload/20250522/4d82a3420c4444f4ae8b466b772b95b4.png" ).into(binding.stepFiveChessBackPeopleChess1)
                        binding.stepFiveChessBackPeopleColor1.setText("白棋")
                        binding.stepFiveChessBackPeopleColor2.setText("黑棋")
                    }
                }
                timer?.cancel()
                timerSeconds = 0
                binding.stepFiveChessTimer.text = "00:00"
                startTimer()
            }

            // Closing the screen triggers onDestroy, which cancels any clock that is still
            // running.
            override fun onGameEnd() {
                finish()
            }

        })
        if (playType == 1){
            // 人机对弈
            binding.stepFiveChessBorad.setMode(true)
            binding.stepFiveChessTitle.text = "人机对弈"
            // The board gets one more row and column than the chosen size: 9→10, 13→14, 15→16,
            // 19→20. Any other value leaves the board's own size unchanged.
            if (chessSize == 9){
                binding.stepFiveChessBorad.setRows(10)
                binding.stepFiveChessBorad.setCols(10)
            } else if (chessSize == 13) {
                binding.stepFiveChessBorad.setRows(14)
                binding.stepFiveChessBorad.setCols(14)
            } else if (chessSize == 15){
                binding.stepFiveChessBorad.setRows(16)
                binding.stepFiveChessBorad.setCols(16)
            } else if (chessSize == 19) {
                binding.stepFiveChessBorad.setRows(20)
                binding.stepFiveChessBorad.setCols(20)
            }
        }else {
            // 人人对弈
            binding.stepFiveChessTitle.text = "双人对弈"
            // 隐藏退回人信息
            binding.stepFiveChessBackPeopleText1.visibility = View.GONE
            binding.stepFiveChessBackPeopleText2.visibility = View.GONE
            binding.stepFiveChessBackPeopleColor1.visibility = View.GONE
            binding.stepFiveChessBackPeopleColor2.visibility = View.GONE
            // In two-player mode only the text and colour labels are hidden; the seat image views
            // are left as they are, and initImg never loads images into them.
            binding.stepFiveChessBorad.setMode(false)
            if (chessSize == 9){
                binding.stepFiveChessBorad.setRows(10)
                binding.stepFiveChessBorad.setCols(10)
            } else if (chessSize == 13) {
                binding.stepFiveChessBorad.setRows(14)
                binding.stepFiveChessBorad.setCols(14)
            } else if (chessSize == 15){
                binding.stepFiveChessBorad.setRows(16)
                binding.stepFiveChessBorad.setCols(16)
            } else if (chessSize == 19) {
                binding.stepFiveChessBorad.setRows(20)
                binding.stepFiveChessBorad.setCols(20)
            }
        }
    }

    private fun startTimer() {
        // A Long.MAX_VALUE duration with 1000 ms ticks turns the countdown into an open-ended
        // count-up. Each tick adds one second and redraws mm:ss, so 61 seconds shows "01:01".
        timer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerSeconds++
                binding.stepFiveChessTimer.text = String.format("%02d:%02d", timerSeconds / 60, timerSeconds % 60)
            }

            override fun onFinish() {
                // 倒计时结束
            }
        }.start()
    }

    /**
     * The timer is cancelled before the base teardown so that no later tick writes to the binding
     * of a destroyed activity.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * initView runs first, so the board has its mode, size and callback before initImg reads
     * getHumanPlayer and initClick attaches the listeners.
     */
    override fun onViewInflate() {
        initView()
        initImg()
        initClick()
    }

    override fun createViewBinding(): ActivityStepFiveChessBinding {
        return ActivityStepFiveChessBinding.inflate(LayoutInflater.from(this))
    }
}
