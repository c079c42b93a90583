/*
 * Plays the five-in-a-row game from its entry widget to the game screen. startGame writes both
 * verification flags into KVUtil after the page opens, clicks a mode button, then picks a board
 * size in the dialog. It then builds StepFiveChessActivity from the intent the host started and
 * draws it once, so the board has a size before it is tapped. tap turns a (row, col) crossing into
 * pixel coordinates of the board view, and stones counts the crossings that getStone reports as
 * taken. The first test covers the age gate, reached while the flags are missing.
 */
package com.torrerix.component.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.branevan.game.utils.util.KVUtil
import com.torrerix.component.R
import com.torrerix.component.activity.StepFiveChessActivity
import com.torrerix.component.dialog.AuthenticationResultDialog
import com.torrerix.component.dialog.StartAuthenticationDialog
import com.torrerix.component.example.find
import com.torrerix.component.example.openPage
import com.torrerix.component.example.settle
import com.torrerix.component.example.texts
import com.torrerix.component.view.ChessBoardView
import com.torrerix.component.view.StepFiveChessView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GomokuTest {
    /**
     * Clears KVUtil before each test so the flags written by startGame never reach the age-gate
     * test.
     */
    @Before fun setUp() = freshKV()

    private fun latestDialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    private fun clickInDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        // Two rounds let the dialog close and the next dialog or screen appear.
        settle(2)
    }

    /** The entry with the verification service's flags set, the mode button, the size dialog: the game. */
    private fun startGame(modeButton: Int, sizeButton: Int): StepFiveChessActivity {
        val (host, fragment) = openPage(widgetPage("StepFiveChessView"))
        KVUtil.getInstance(host).putBoolean("hasAuthentication", true)
        KVUtil.getInstance(host).putBoolean("isAudit", true)
        fragment.page.find<StepFiveChessView>().single().findViewById<View>(modeButton).performClick()
        clickInDialog(sizeButton)
        // The size dialog starts the game screen through the host. Its intent is taken from the
        // shadow and set up as a real activity.
        val game = Robolectric.buildActivity(StepFiveChessActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The screen shows the board before the player taps it.
        game.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        return game
    }

    /** A tap on the crossing (row, col) of a board of [lines] lines. */
    private fun ChessBoardView.tap(lines: Int, row: Int, col: Int) {
        // The view's shorter side holds lines + 1 cells, and the grid is centred. Example: a
        // 600×800 view with 15 lines gives cell = 37.5 and a vertical margin of (800 − 600)/2 =
        // 100. Crossing (7, 3) then lands at x = 0 + 4·37.5 = 150 and y = 100 + 8·37.5 = 400.
        val cell = minOf(width, height) / (lines + 1f)
        val x = (width - cell * (lines + 1)) / 2 + (col + 1) * cell
        val y = (height - cell * (lines + 1)) / 2 + (row + 1) * cell
        // A down and an up at the same point and time 0 make one tap.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Sums, over a lines×lines grid, the crossings whose value is not 0.
     */
    private fun ChessBoardView.stones(lines: Int) = (0 until lines).sumOf { r -> (0 until lines).count { c -> getStone(r, c) != 0 } }

    @Test
    fun theAgeGateRefusesWithoutTheVerificationFlags() {
        val (host, fragment) = openPage(widgetPage("StepFiveChessView"))
        val entry = fragment.page.find<StepFiveChessView>().single()
        // Without the flags, the player-versus-computer button opens the verification dialog
        // instead of the game.
        entry.findViewById<View>(R.id.stepFiveChessPve).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is StartAuthenticationDialog)
        // The stand-in verification service never verifies.
        clickInDialog(R.id.startAuthen)
        assertTrue(ShadowDialog.getLatestDialog() is AuthenticationResultDialog)
        assertEquals("很遗憾认证失败", latestDialogText(R.id.title))
        clickInDialog(R.id.btnConfirm)

        // Verified but not an adult: only the notice.
        KVUtil.getInstance(host).putBoolean("hasAuthentication", true)
        entry.findViewById<View>(R.id.stepFiveChessPvp).performClick()
        settle(2)
        assertEquals(listOf("抱歉，您未满18岁，无法打开五子棋。感谢您的理解。"), ShadowToast.getLatestToast().view!!.texts())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun fiveInARowWinsInAllFourDirections() {
        val game = startGame(R.id.stepFiveChessPvp, R.id.chessSize15)
        assertEquals("双人对弈", game.findViewById<TextView>(R.id.stepFiveChessTitle).text)
        val board = game.findViewById<ChessBoardView>(R.id.stepFiveChessBorad)
        // Four lines of five stones: row 7, column 7, the diagonal (3,3)..(7,7), and the
        // anti-diagonal (3,7)..(7,3), since c = 10 − r.
        val lines = listOf(
            (3..7).map { 7 to it }, (3..7).map { it to 7 }, (3..7).map { it to it }, (3..7).map { it to 10 - it })
        lines.forEachIndexed { n, line ->
            line.forEachIndexed { i, (r, c) ->
                assertEquals(0, board.getWinner())
                board.tap(15, r, c)
                // After each of black's first four stones, white answers on row 0 at columns 0, 2,
                // 4 and 6. These stones are spaced apart so white never makes a line, and black's
                // fifth stone wins.
                if (i < 4) board.tap(15, 0, 2 * i)
            }
            assertEquals("恭喜，黑棋胜利", latestDialogText(R.id.fiveChessPvpFinalWinner))
            // Only the prefix of the time text is checked, because the elapsed time varies between
            // runs.
            assertTrue(latestDialogText(R.id.fiveChessPvpFinalTime).startsWith("用时:00:0"))
            // "Again" restarts on the same screen for the first three lines. After the fourth
            // line, "exit" must finish the activity.
            if (n < 3) clickInDialog(R.id.fiveChessPvpFinalAgain)
        }
        clickInDialog(R.id.fiveChessPvpFinalExist)
        assertTrue(game.isFinishing)
    }

    @Test
    fun undoAgainstTheComputerTakesBackBothMoves() {
        val game = startGame(R.id.stepFiveChessPve, R.id.chessSize9)
        val board = game.findViewById<ChessBoardView>(R.id.stepFiveChessBorad)
        // Against the computer, the player's stone is value 1 and the computer replies at once, so
        // the board holds two stones. Undo must remove both.
        board.tap(9, 4, 4)
        assertEquals(1, board.getStone(4, 4))
        assertEquals(2, board.stones(9))
        game.findViewById<View>(R.id.stepFiveChessRegret).performClick()
        assertEquals(0, board.stones(9))
        board.tap(9, 2, 2)
        assertEquals(1, board.getStone(2, 2))

        // Conceding opens the defeat dialog.
        game.findViewById<View>(R.id.stepFiveChessLose).performClick()
        assertEquals("失败", latestDialogText(R.id.fiveChessPveFinalTitleText))
        // The next game the player takes white and the computer opens.
        clickInDialog(R.id.fiveChessPveFinalAgain)
        assertEquals("白棋", game.findViewById<TextView>(R.id.stepFiveChessBackPeopleColor1).text)
        // In the next game the computer's opening stone at the centre (4, 4) has value 1, the
        // value the player's stones had in the first game.
        assertEquals(1, board.getStone(4, 4))
    }
}
