/*
 * Draws a gomoku board and runs the game on it. A touch is mapped to a crossing and goes to
 * placeStone, which calls putStone; putStone updates board and moves, and when the game ends it
 * goes through showResult to GameCallback. board, moves, currentPlayer, winner and gameOver are
 * the shared state, and clearBoard resets all of them together whenever the size or the mode
 * changes. The computer looks one move ahead: it scores every empty crossing near the stones.
 * onDraw recomputes cellSize and the origin on every frame, and onTouchEvent uses the values from
 * the last draw.
 */
package com.torrerix.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.torrerix.component.dialog.StepFiveChessFinalPVPDialog
import com.torrerix.component.dialog.StepFiveChessFinalPveDialog
import kotlin.jvm.JvmOverloads
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 五子棋棋盘
 *
 * rows and cols count the cell spans across the board, margins included: the grid has rows - 1
 * horizontal and cols - 1 vertical lines, so setRows(16) gives the 15-line board. Stones sit on the
 * line crossings, addressed as (row, col) from 0.
 *
 * Black (1) always moves first. In PvE the human plays humanPlayer and the computer answers at once,
 * inside the same placeStone call. The end of a game (five in a row, a full board, or a resign)
 * shows StepFiveChessFinalPveDialog or StepFiveChessFinalPVPDialog.
 */
class ChessBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface GameCallback {
        /** The time played, shown in the result dialog. */
        fun getTimer(): String

        /** 再来一局 from the result dialog. */
        fun resetGame()

        /** 退出游戏 from the result dialog. */
        fun onGameEnd()
    }

    companion object {
        const val EMPTY = 0
        const val BLACK = 1
        const val WHITE = 2

        /**
         * Horizontal, vertical and the two diagonals. Each is also walked in reverse, so these
         * four cover all eight neighbours.
         */
        private val DIRECTIONS = arrayOf(intArrayOf(0, 1), intArrayOf(1, 0), intArrayOf(1, 1), intArrayOf(1, -1))
    }

    private var rows = 16
    private var cols = 16
    private var isPve = true

    /**
     * Indexed [row][col] over the crossings, (rows - 1) x (cols - 1); the default 16 gives 15 x
     * 15.
     */
    private var board = Array(rows - 1) { IntArray(cols - 1) }

    /** Moves in play order, each as (row, col, player). */
    private val moves = ArrayList<IntArray>()

    /**
     * Only putStone switches this, and only after a move that did not end the game, so after a win
     * it still holds the winner.
     */
    private var currentPlayer = BLACK
    private var humanPlayer = BLACK
    private var winner = EMPTY
    private var gameOver = false

    private var gameCallback: GameCallback? = null

    /**
     * Set by onDraw and read by onTouchEvent to map a touch back to a crossing; it stays 0 until
     * the first draw.
     */
    private var cellSize = 0f
    private var originX = 0f
    private var originY = 0f

    private val boardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E8C27E")
        style = Paint.Style.FILL
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#5B3A1A")
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val blackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val whiteEdgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private val lastMovePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }

    /**
     * Any call throws away the game in progress, even with the same value. Setting both rows and
     * cols clears the board twice.
     */
    fun setRows(rows: Int) {
        this.rows = rows
        clearBoard()
        invalidate()
    }

    /**
     * Like setRows: it always starts a new, empty game.
     */
    fun setCols(cols: Int) {
        this.cols = cols
        clearBoard()
        invalidate()
    }

    /**
     * true: 人机对弈, false: 双人对弈. Starts a new game with the human on black.
     */
    fun setMode(isPve: Boolean) {
        this.isPve = isPve
        humanPlayer = BLACK
        clearBoard()
        invalidate()
    }

    fun setGameCallback(callback: GameCallback) {
        gameCallback = callback
    }

    /** 1 black, 2 white: the side of the human in PvE. */
    fun getHumanPlayer(): Int = humanPlayer

    /** 0 while playing or after a draw, else 1 black or 2 white. */
    fun getWinner(): Int = winner

    fun isGameOver(): Boolean = gameOver

    /** The side to move next. */
    fun getCurrentPlayer(): Int = currentPlayer

    /** 0 empty, 1 black, 2 white. */
    fun getStone(row: Int, col: Int): Int = board[row][col]

    /**
     * 重新开始. In PvE the human changes side every game, and when the computer has black it opens
     * in the centre.
     */
    fun resetGame() {
        // The human switches side before the board is cleared, so black and white alternate
        // between PvE games; PvP leaves humanPlayer as it is.
        if (isPve) {
            humanPlayer = opponent(humanPlayer)
        }
        clearBoard()
        // clearBoard has set currentPlayer to BLACK, so a human on white means the computer moves
        // now; with moves empty it takes the centre.
        if (isPve && humanPlayer != BLACK) {
            computerMove()
        }
        invalidate()
    }

    /**
     * 悔棋. In PvE the computer's answer and the human's move before it are taken back together, so
     * it is the human's turn again; the computer's opening move alone is never taken back.
     */
    fun undoLastMove() {
        if (gameOver || moves.isEmpty()) return
        if (isPve) {
            // When the human has no stone yet, only the computer's opening move is on the board,
            // so nothing is undone.
            if (moves.none { it[2] == humanPlayer }) return
            // Pops from the end until the human's latest stone is gone. With human B, computer W,
            // it removes W and then B.
            while (moves.isNotEmpty()) {
                val move = moves.removeAt(moves.size - 1)
                board[move[0]][move[1]] = EMPTY
                if (move[2] == humanPlayer) break
            }
            // Whatever was popped, the human moves next. winner needs no reset, because undo never
            // runs after a game has ended.
            currentPlayer = humanPlayer
        } else {
            val move = moves.removeAt(moves.size - 1)
            board[move[0]][move[1]] = EMPTY
            // The owner of the removed stone moves again.
            currentPlayer = move[2]
        }
        invalidate()
    }

    /** 认输 in PvE: the human loses. */
    fun showPveLoser() {
        // This guard stops a second tap from opening a second result dialog.
        if (gameOver) return
        gameOver = true
        winner = opponent(humanPlayer)
        invalidate()
        showResult()
    }

    /** 认输 in PvP: the side to move loses. */
    fun showPvpLoser() {
        if (gameOver) return
        gameOver = true
        // currentPlayer is the side whose turn it is, so the other side is recorded as the winner.
        winner = opponent(currentPlayer)
        invalidate()
        showResult()
    }

    /**
     * Plays the side to move at (row, col), as a tap on that crossing does; in PvE the computer
     * answers before this returns. Returns false when the move is not allowed (game over, outside
     * the board, taken, or the computer's turn).
     */
    fun placeStone(row: Int, col: Int): Boolean {
        // The bounds are crossing indices, 0 until rows - 1. A tap in the margin maps to -1 or to
        // rows - 1 and is rejected here.
        if (gameOver || row !in 0 until rows - 1 || col !in 0 until cols - 1 || board[row][col] != EMPTY) {
            return false
        }
        // Stops an outside caller from placing the computer's colour in PvE.
        if (isPve && currentPlayer != humanPlayer) return false
        putStone(row, col)
        // The !gameOver check stops the computer from answering a move that won or filled the
        // board.
        if (isPve && !gameOver) {
            computerMove()
        }
        invalidate()
        return true
    }

    /** Whether the stone at (row, col) is part of five or more in a row of its colour. */
    fun isFiveInRow(row: Int, col: Int): Boolean {
        val player = board[row][col]
        if (player == EMPTY) return false
        for (d in DIRECTIONS) {
            // The count is the stone itself plus the run on each side: 2 on each side makes 5. Six
            // or more also counts as a win.
            val count = 1 + countLine(row, col, d[0], d[1], player) + countLine(row, col, -d[0], -d[1], player)
            if (count >= 5) return true
        }
        return false
    }

    /**
     * The computer's choice for the side to move: a winning crossing first, then one that blocks
     * the opponent's five, else the empty crossing near the stones with the best score of open
     * lines for both sides. The centre on an empty board; null when the board is full.
     */
    fun findComputerMove(): IntArray? {
        val lineRows = rows - 1
        val lineCols = cols - 1
        // On an empty board the computer opens on the middle crossing, which is (7, 7) on 15 x 15.
        if (moves.isEmpty()) return intArrayOf(lineRows / 2, lineCols / 2)
        val self = currentPlayer
        val other = opponent(self)
        var best: IntArray? = null
        var bestScore = -1
        var bestDistance = Int.MAX_VALUE
        for (r in 0 until lineRows) {
            for (c in 0 until lineCols) {
                // Only crossings within two steps of a stone are scored. When the board holds
                // stones, such a crossing is missing only if the board is full.
                if (board[r][c] != EMPTY || !hasNeighbour(r, c)) continue
                val attack = scorePoint(r, c, self)
                val defence = scorePoint(r, c, other)
                // A five of its own beats everything; blocking the opponent's five comes next.
                val score = when {
                    // Without a five, each line scores at most 10000, so the total is at most
                    // 40000 + 0.9 x 40000 = 76000. The three levels therefore never overlap. For
                    // example, an open four of its own gives 10000, and an open three of the
                    // opponent gives 1000, which counts as 900.
                    attack >= 100000 -> 1000000
                    defence >= 100000 -> 500000
                    else -> attack + defence * 9 / 10
                }
                // Ties go to the crossing closest to the centre in Manhattan distance. Among equal
                // distances, the first one in row-major order is kept, because only a strictly
                // smaller distance replaces it.
                val distance = abs(r - lineRows / 2) + abs(c - lineCols / 2)
                if (score > bestScore || (score == bestScore && distance < bestDistance)) {
                    best = intArrayOf(r, c)
                    bestScore = score
                    bestDistance = distance
                }
            }
        }
        return best
    }

    private fun computerMove() {
        // A null choice places nothing and leaves the turn unchanged.
        val move = findComputerMove() ?: return
        putStone(move[0], move[1])
    }

    private fun putStone(row: Int, col: Int) {
        // The stone is written before the win check, because isFiveInRow reads it from the board.
        board[row][col] = currentPlayer
        moves.add(intArrayOf(row, col, currentPlayer))
        if (isFiveInRow(row, col)) {
            gameOver = true
            winner = currentPlayer
            invalidate()
            showResult()
            return
        }
        // This runs after the win check, so a five on the last free crossing counts as a win, not
        // a draw.
        if (moves.size == (rows - 1) * (cols - 1)) {
            // 平局
            gameOver = true
            winner = EMPTY
            invalidate()
            showResult()
            return
        }
        currentPlayer = opponent(currentPlayer)
    }

    /**
     * PvE dialog: 1 the human won, 2 the computer won, 0 a draw. PvP dialog: the winning colour, 0 a
     * draw. Reading the time stops the activity's clock.
     */
    private fun showResult() {
        // Falls back to 00:00 when no callback is set.
        val timer = gameCallback?.getTimer() ?: "00:00"
        if (isPve) {
            val player = when (winner) {
                EMPTY -> 0
                // This when branch compares against the current value of humanPlayer; EMPTY is
                // tested first, so a draw never maps to 1.
                humanPlayer -> 1
                else -> 2
            }
            StepFiveChessFinalPveDialog(context, player, timer, {
                gameCallback?.onGameEnd()
            }, {
                gameCallback?.resetGame()
            }).show()
        } else {
            StepFiveChessFinalPVPDialog(context, winner, timer, {
                gameCallback?.onGameEnd()
            }, {
                gameCallback?.resetGame()
            }).show()
        }
    }

    private fun clearBoard() {
        // A new array, so its size follows the current rows and cols.
        board = Array(rows - 1) { IntArray(cols - 1) }
        moves.clear()
        currentPlayer = BLACK
        winner = EMPTY
        gameOver = false
    }

    /**
     * Anything that is not BLACK, EMPTY included, maps to BLACK.
     */
    private fun opponent(player: Int): Int = if (player == BLACK) WHITE else BLACK

    private fun inBoard(row: Int, col: Int): Boolean = row in 0 until rows - 1 && col in 0 until cols - 1

    /** Stones of player next to (row, col) going in one direction, (row, col) itself not counted. */
    private fun countLine(row: Int, col: Int, dr: Int, dc: Int, player: Int): Int {
        var count = 0
        var r = row + dr
        var c = col + dc
        while (inBoard(r, c) && board[r][c] == player) {
            count++
            r += dr
            c += dc
        }
        return count
    }

    private fun hasNeighbour(row: Int, col: Int): Boolean {
        // Scans the 5 x 5 window around the crossing; inBoard skips the cells that fall off the
        // board.
        for (r in row - 2..row + 2) {
            for (c in col - 2..col + 2) {
                if (inBoard(r, c) && board[r][c] != EMPTY) return true
            }
        }
        return false
    }

    /** The value for player of a stone at the empty (row, col): its four lines scored and added. */
    private fun scorePoint(row: Int, col: Int, player: Int): Int {
        var total = 0
        for (d in DIRECTIONS) {
            val forward = countLine(row, col, d[0], d[1], player)
            val backward = countLine(row, col, -d[0], -d[1], player)
            val count = 1 + forward + backward
            var openEnds = 0
            // These are the cells just past each end of the run. If a cell is empty, that end is
            // open; if it is off the board or holds a stone of the other colour, that end is
            // closed. For example, one stone on each side with both ends empty gives count 3 and
            // openEnds 2, which scores 1000.
            val fr = row + d[0] * (forward + 1)
            val fc = col + d[1] * (forward + 1)
            if (inBoard(fr, fc) && board[fr][fc] == EMPTY) openEnds++
            val br = row - d[0] * (backward + 1)
            val bc = col - d[1] * (backward + 1)
            if (inBoard(br, bc) && board[br][bc] == EMPTY) openEnds++
            total += lineScore(count, openEnds)
        }
        return total
    }

    private fun lineScore(count: Int, openEnds: Int): Int {
        // A five scores 100000 no matter its ends, and a shorter line closed at both ends scores
        // nothing. Each extra stone multiplies the score by ten, and two open ends multiply it by
        // ten again over one, so an open three and a closed four are both 1000.
        if (count >= 5) return 100000
        if (openEnds == 0) return 0
        return when (count) {
            4 -> if (openEnds == 2) 10000 else 1000
            3 -> if (openEnds == 2) 1000 else 100
            2 -> if (openEnds == 2) 100 else 10
            else -> if (openEnds == 2) 10 else 1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // UNSPECIFIED often comes with a size of 0, so the other side decides. For example, width
        // EXACTLY 1080 and height AT_MOST 1920 give side 1080 and a measured size of 1080 x 1080.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // A square board as large as the space allows, unless a side is fixed exactly.
        val side = when {
            widthMode == MeasureSpec.UNSPECIFIED -> height
            heightMode == MeasureSpec.UNSPECIFIED -> width
            else -> min(width, height)
        }
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) width else side,
            if (heightMode == MeasureSpec.EXACTLY) height else side
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = min(width, height).toFloat()
        if (side <= 0f) return
        // The board fits max(rows, cols) cells along the shorter side of the view: 1080 px and 16
        // give 67.5 px cells.
        cellSize = side / maxOf(rows, cols)
        val boardWidth = cellSize * cols
        val boardHeight = cellSize * rows
        // Centres the board; a non-square view leaves equal bands on its longer axis.
        originX = (width - boardWidth) / 2f
        originY = (height - boardHeight) / 2f
        canvas.drawRect(originX, originY, originX + boardWidth, originY + boardHeight, boardPaint)

        val lineRows = rows - 1
        val lineCols = cols - 1
        // The first line sits one cell in from the board edge, and lineCols lines span lineCols -
        // 1 cells.
        val startX = originX + cellSize
        val startY = originY + cellSize
        val endX = startX + cellSize * (lineCols - 1)
        val endY = startY + cellSize * (lineRows - 1)
        for (r in 0 until lineRows) {
            val y = startY + r * cellSize
            canvas.drawLine(startX, y, endX, y, linePaint)
        }
        for (c in 0 until lineCols) {
            val x = startX + c * cellSize
            canvas.drawLine(x, startY, x, endY, linePaint)
        }

        // 0.42 of a cell leaves a small gap between neighbouring stones.
        val radius = cellSize * 0.42f
        for (r in 0 until lineRows) {
            for (c in 0 until lineCols) {
                val stone = board[r][c]
                if (stone == EMPTY) continue
                val x = startX + c * cellSize
                val y = startY + r * cellSize
                if (stone == BLACK) {
                    canvas.drawCircle(x, y, radius, blackPaint)
                } else {
                    canvas.drawCircle(x, y, radius, whitePaint)
                    // A grey outline keeps white stones visible on the light board.
                    canvas.drawCircle(x, y, radius, whiteEdgePaint)
                }
            }
        }
        if (moves.isNotEmpty()) {
            val last = moves[moves.size - 1]
            // A small red dot marks the last stone played, the computer's reply included.
            canvas.drawCircle(startX + last[1] * cellSize, startY + last[0] * cellSize, cellSize * 0.1f, lastMovePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on DOWN is what lets this view receive the UP of the same gesture.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // Until the first draw there is no geometry to map the touch to.
                if (cellSize <= 0f) return true
                // Inverts onDraw, where x = originX + (col + 1) * cellSize, and rounding picks the
                // nearest crossing. With origin 0 and cellSize 67.5, x = 200 gives 2.96, which
                // rounds to 3, so col 2.
                val col = ((event.x - originX) / cellSize).roundToInt() - 1
                val row = ((event.y - originY) / cellSize).roundToInt() - 1
                placeStone(row, col)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
