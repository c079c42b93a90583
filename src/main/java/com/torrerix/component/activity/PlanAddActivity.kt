/*
 * Lets the user name a plan, describe it and pick an icon from the mipmaps, then returns these as
 * the result. The icon list is found at run time and laid out five to a row, and the picked id is
 * kept in selectEmoji; each tap repaints every icon's background from it. Saving trims both texts
 * and won't finish while either is blank. applyPlanBackground paints the page from its intent
 * extras.
 */
package com.torrerix.component.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.torrerix.component.R
import com.torrerix.component.util.GlideUtils

/**
 * 添加计划
 *
 * Returns RESULT_OK with "title", "content" and "emoji" (the mipmap id of the icon picked). When
 * started with those extras (CalendarActivity's 编辑计划) the fields start from them.
 */
class PlanAddActivity : FragmentActivity() {

    /**
     * Mipmap id of the picked icon, set in onCreate from the extra or else the first icon.
     */
    private var selectEmoji = -1
    /**
     * Filled in the same order as the icon list, which refreshEmoji relies on to pair views with
     * ids.
     */
    private val emojiViews = ArrayList<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_activity_plan_add)
        applyPlanBackground(this, findViewById(R.id.plan_add_root))

        val nameEdit = findViewById<EditText>(R.id.plan_add_name)
        val contentEdit = findViewById<EditText>(R.id.plan_add_content)
        val oldTitle = intent.getStringExtra("title")
        // A title extra switches to edit mode: the heading changes and both fields are prefilled,
        // with missing content shown as empty.
        if (oldTitle != null) {
            findViewById<TextView>(R.id.plan_add_title).text = "编辑计划"
            nameEdit.setText(oldTitle)
            contentEdit.setText(intent.getStringExtra("content") ?: "")
        }

        val emojis = emojiList()
        // An id that is not in the list highlights nothing, but it is still returned unchanged on
        // save.
        selectEmoji = intent.getIntExtra("emoji", emojis[0])
        initEmoji(emojis)

        findViewById<View>(R.id.plan_add_back).setOnClickListener {
            finish()
        }
        findViewById<View>(R.id.plan_add_save).setOnClickListener {
            // Trimmed first, so whitespace-only input counts as blank and saved text has no outer
            // spaces.
            val title = nameEdit.text.toString().trim()
            val content = contentEdit.text.toString().trim()
            // The name is checked before the content, and the page stays open on either failure.
            if (title.isBlank()) {
                Toast.makeText(this, "请输入计划名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (content.isBlank()) {
                Toast.makeText(this, "请输入计划内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val data = Intent()
            data.putExtra("title", title)
            data.putExtra("content", content)
            data.putExtra("emoji", selectEmoji)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * ic_emoji1 and the ic_emoji2, ic_emoji3, ... that follow it among the mipmaps.
     */
    private fun emojiList(): List<Int> {
        val list = arrayListOf(R.mipmap.ic_emoji1)
        var i = 2
        while (true) {
            // getIdentifier gives 0 when no such mipmap exists, which ends the scan at the first
            // gap: with ic_emoji2 to ic_emoji4 and no ic_emoji5, ic_emoji6 is never reached.
            val id = resources.getIdentifier("ic_emoji$i", "mipmap", packageName)
            if (id == 0) break
            list.add(id)
            i++
        }
        return list
    }

    /** The icons five to a row; the picked one sits on a light orange square. */
    private fun initEmoji(emojis: List<Int>) {
        val container = findViewById<LinearLayout>(R.id.plan_add_emoji_container)
        val density = resources.displayMetrics.density
        val size = (56 * density).toInt()
        val padding = (8 * density).toInt()
        var row: LinearLayout? = null
        emojis.forEachIndexed { index, emoji ->
            if (index % 5 == 0) {
                // Each row holds five weight-1 slots 56dp high, so the icons share the width
                // evenly.
                row = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.START
                }
                container.addView(row)
            }
            val imageView = ImageView(this).apply {
                setImageResource(emoji)
                setPadding(padding, padding, padding, padding)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener {
                    selectEmoji = emoji
                    refreshEmoji(emojis)
                }
            }
            emojiViews.add(imageView)
            row!!.addView(imageView, LinearLayout.LayoutParams(0, size, 1f))
        }
        // Fill the last row so its icons keep the width of the others.
        val rest = (5 - emojis.size % 5) % 5
        // For example, 12 icons leave 2 in the last row, so (5 - 2) % 5 = 3 blank views are added;
        // 10 icons need none.
        for (i in 0 until rest) {
            row!!.addView(View(this), LinearLayout.LayoutParams(0, size, 1f))
        }
        // Marks the initial pick before any tap.
        refreshEmoji(emojis)
    }

    private fun refreshEmoji(emojis: List<Int>) {
        // Compares by id, so every view showing the picked icon is marked and all others are
        // cleared.
        emojiViews.forEachIndexed { index, imageView ->
            if (emojis[index] == selectEmoji) {
                imageView.background = GradientDrawable().apply {
                    setColor(Color.parseColor("#FFE7CC"))
                    cornerRadius = 8 * resources.displayMetrics.density
                }
            } else {
                imageView.background = null
            }
        }
    }
}

/**
 * The background of the plan pages, from the "bg", "startColor" and "endColor" extras PlanFragment
 * passes: the image when there is one, else the gradient of the two colours, else the warm
 * gradient of the plan list.
 */
internal fun applyPlanBackground(activity: Activity, root: View) {
    // Missing extras count as blank. An image wins over colours, and the gradient needs both
    // colours.
    val bg = activity.intent.getStringExtra("bg") ?: ""
    val startColor = activity.intent.getStringExtra("startColor") ?: ""
    val endColor = activity.intent.getStringExtra("endColor") ?: ""
    if (bg.isNotBlank()) {
        GlideUtils.setBackgroundImg(bg, root)
    } else if (startColor.isNotBlank() && endColor.isNotBlank()) {
        // Color.parseColor throws IllegalArgumentException for a string it can't read.
        root.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
        )
    } else {
        root.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.parseColor("#FFF8E8D1"), Color.parseColor("#FFFDFAE9"))
        )
    }
}
