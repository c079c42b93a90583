package com.torrerix.component.tools

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.branevan.game.utils.util.KVUtil
import com.torrerix.component.R
import com.torrerix.component.activity.StepFiveChessActivity
import com.torrerix.component.example.find
import com.torrerix.component.example.openPage
import com.torrerix.component.example.settle
import com.torrerix.component.view.ChessBoardView
import com.torrerix.component.view.StepFiveChessView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GomokuTest {
    private val data = """{"themeColor":"#FF7A45","pveImgUrl":"","pvpImgUrl":""}"""

    @Before fun setUp() = freshKV()

    @Test
    fun explore() {
        val (activity, fragment) = openPage(widgetPage("StepFiveChessView", data))
        val view = fragment.page.find<StepFiveChessView>().single()
        view.findViewById<View>(R.id.stepFiveChessPve).performClick()
        settle(5)
        var dialog = ShadowDialog.getLatestDialog()
        println("dialog1 " + dialog.javaClass + " " + dialog.isShowing)
        dialog.findViewById<View>(R.id.startAuthen).performClick()
        settle(5)
        dialog = ShadowDialog.getLatestDialog()
        println("dialog2 " + dialog.javaClass + " " + dialog.isShowing + " " + dialog.findViewById<TextView>(R.id.title).text)
        println("started " + shadowOf(activity).nextStartedActivity)

        KVUtil.getInstance(activity).putBoolean("hasAuthentication", true)
        KVUtil.getInstance(activity).putBoolean("isAudit", true)
        view.findViewById<View>(R.id.stepFiveChessPvp).performClick()
        settle(5)
        dialog = ShadowDialog.getLatestDialog()
        println("dialog3 " + dialog.javaClass + " " + dialog.isShowing)
        dialog.findViewById<View>(R.id.chessSize15).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        println("started " + intent + " " + intent.extras)
        val game = Robolectric.buildActivity(StepFiveChessActivity::class.java, intent).setup().get()
        settle(5)
        val board = game.findViewById<ChessBoardView>(R.id.stepFiveChessBorad)
        println("board ${board.width}x${board.height} title=${game.findViewById<TextView>(R.id.stepFiveChessTitle).text}")
        fun tap(r: Int, c: Int) {
            val cell = board.width / 16f
            val x = (board.width - 16 * cell) / 2 + (c + 1) * cell
            val y = (board.height - 16 * cell) / 2 + (r + 1) * cell
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        }
        tap(7, 7)
        println("stone " + board.getStone(7, 7) + " player " + board.getCurrentPlayer())
        settle(60)
        println("timer " + game.findViewById<TextView>(R.id.stepFiveChessTimer).text)
    }
}
