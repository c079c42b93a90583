/*
 * Builds a permission explanation dialog in code and drives a single runtime permission request
 * through an Activity Result launcher created with the fragment. With showDialog set, the view has
 * a title, the tips and two buttons, and the request starts only when the confirm button is
 * tapped. Without it, the view has no buttons, cannot be cancelled, and starts the request from
 * onViewCreated. The launcher callback closes the dialog before it runs onGranted or shows a
 * denial toast. A fragment rebuilt from saved state closes itself at once, because its constructor
 * arguments are not restored.
 */
package com.torrerix.component.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * 权限申请说明弹框
 *
 * showDialog true: the tips are shown with 取消 / 去授权, and the system request starts on 去授权.
 * showDialog false: the request starts at once and the tips are shown as a bar at the top while the
 * system asks. onGranted runs once the permission is granted; the dialog closes either way.
 */
class PermissionRequestDialog(
    val permission: String = "",
    val tips: String = "",
    val showDialog: Boolean = true,
    val onGranted: () -> Unit = {}
) : DialogFragment() {

    // Evaluated on every use rather than stored, so it always refers to the activity the fragment
    // is attached to at that moment; requireActivity throws if there is none.
    private val currentActivity: FragmentActivity get() = requireActivity()

    // Registered as a property initializer, so it runs while the fragment is constructed;
    // registerForActivityResult must be called before the fragment is started, and that is what
    // makes the later launch from a click or from onViewCreated allowed.
    private val requestLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        dismissAllowingStateLoss()
        // Both outcomes close the dialog first, using the state-loss variant so a result delivered
        // around state saving does not throw; only a grant reaches the caller.
        if (granted) {
            onGranted()
        } else {
            Toast.makeText(currentActivity, "未获得权限，无法使用该功能", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Sizes are written in dp and multiplied by the screen density; at density 2.0 the 20dp
        // padding becomes 40px and the 12dp corner radius 24px.
        val density = currentActivity.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val root = LinearLayout(currentActivity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
        }
        root.addView(TextView(currentActivity).apply {
            text = "权限申请"
            textSize = 17f
            setTextColor(Color.parseColor("#222222"))
            paint.isFakeBoldText = true
        })
        root.addView(TextView(currentActivity).apply {
            text = tips
            textSize = 14f
            setTextColor(Color.parseColor("#555555"))
            setPadding(0, (10 * density).toInt(), 0, 0)
        })
        // Buttons exist only in dialog mode; in bar mode the request is already running, so the
        // view is just the title and the tips.
        if (showDialog) {
            val buttons = LinearLayout(currentActivity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                setPadding(0, (16 * density).toInt(), 0, 0)
            }
            buttons.addView(TextView(currentActivity).apply {
                text = "取消"
                textSize = 15f
                setTextColor(Color.parseColor("#999999"))
                setPadding(padding, padding / 2, padding, padding / 2)
                // Cancel only closes the dialog: no request is made and onGranted is not called.
                setOnClickListener { dismiss() }
            })
            buttons.addView(TextView(currentActivity).apply {
                text = "去授权"
                textSize = 15f
                setTextColor(Color.parseColor("#2856FF"))
                setPadding(padding, padding / 2, 0, padding / 2)
                // Starts the system prompt for the one permission; the dialog stays open until the
                // result callback dismisses it.
                setOnClickListener { requestLauncher.launch(permission) }
            })
            root.addView(buttons)
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Styled in onStart because the dialog's window exists by then; the transparent window
        // background lets the rounded white root show its corners.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val margin = (24 * currentActivity.resources.displayMetrics.density).toInt()
            // The layout is full width, so padding on the decor view is what leaves a 24dp gap
            // between the card and the screen edges.
            window.decorView.setPadding(margin, margin, margin, margin)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(if (showDialog) Gravity.CENTER else Gravity.TOP)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system rebuilds the dialog without its permission and onGranted, so it closes.
        if (savedInstanceState != null) return dismissAllowingStateLoss()
        // Back and outside taps can close only the two-button dialog; the bar closes only through
        // the result callback.
        isCancelable = showDialog
        if (!showDialog) {
            // In bar mode the request starts as soon as the view exists, so showing the fragment
            // is enough to bring up the system prompt.
            requestLauncher.launch(permission)
        }
    }
}
