/*
 * Shows two clickable images whose URLs and styling come from JSON, and opens
 * StepFiveChessSizeDialog when either is tapped, after an age-authentication gate. The host must
 * call setDataJson before onCreate: onCreate attaches the layout, loads both images and wires the
 * clicks from the parsed data. Each click goes through authenticationAndJumpTextSearch, which
 * reads two stored boolean flags. It runs the dialog action directly, refuses with a toast, or
 * starts a dialog-driven authentication flow.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torrerix.component.data.StepFiveChessViewData
import com.torrerix.component.databinding.ComponentStepFiveChessViewBinding
import com.torrerix.component.dialog.AuthenticationResultDialog
import com.torrerix.component.dialog.StartAuthenticationDialog
import com.torrerix.component.dialog.StepFiveChessSizeDialog
import com.torrerix.component.util.AuthenticationUtil
import com.branevan.game.utils.util.KVUtil

class StepFiveChessView(context: Context, attrs: AttributeSet? = null) : JsonBaseView(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Inflated in init without a parent, but added to this view only in onCreate, so nothing is
     * shown before then.
     */
    private val binding: ComponentStepFiveChessViewBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ComponentStepFiveChessViewBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until setDataJson runs; while null, the image loads get a null URL and both click
     * handlers do nothing.
     */
    var data: StepFiveChessViewData? = null
    override fun setViewJson(viewJson: String) {
    }

    override fun setDataJson(dataJson: String) {
        // Gson throws on malformed JSON, and a failed parse leaves the previous data in place.
        val dd = Gson().fromJson(dataJson, StepFiveChessViewData::class.java)
        this.data = dd
    }

    override fun setDataListJson(dataListJson: String) {
    }

    override fun onCreate() {
        this.addView(binding.root)
        // Images load only here, so a later setDataJson changes what clicks use but does not
        // reload the images.
        Glide.with(context).load(data?.pveImgUrl).into(binding.stepFiveChessPve)
        Glide.with(context).load(data?.pvpImgUrl).into(binding.stepFiveChessPvp)

        binding.stepFiveChessPve.setOnClickListener {
            data?.let { d ->
                authenticationAndJumpTextSearch(context, d) {
                    // Passes the data field as read when the action runs, with mode argument 1;
                    // the pvp handler passes 2.
                    StepFiveChessSizeDialog(context, 1, data).show()
                }
            }
        }
        binding.stepFiveChessPvp.setOnClickListener {
            data?.let { d ->
                authenticationAndJumpTextSearch(context, d) {
                    StepFiveChessSizeDialog(context, 2, data).show()
                }
            }
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    // Runs the action only for authenticated adult users; otherwise starts the authentication flow
    fun authenticationAndJumpTextSearch(context: Context, viewData: StepFiveChessViewData, action: () -> Unit) {
        // Both flags default to false, so a missing key sends the user into the authentication
        // flow.
        val isAuthentication = KVUtil.getInstance(context).getBoolean("hasAuthentication", false)
        // Only when authentication is stored as done does the second flag decide between running
        // the action and showing a refusal toast.
        if (isAuthentication) {
            val isAudit = KVUtil.getInstance(context).getBoolean("isAudit", false)
            if (isAudit){
                action()
            } else {
                ToastUtils.showShort("抱歉，您未满18岁，无法打开五子棋。感谢您的理解。")
            }
        } else {
            // Every colour falls back to the same hard-coded value; the dialog's callback starts
            // AuthenticationUtil.authentication.
            val dialog = StartAuthenticationDialog(context,viewData.themeColor ?: "#2856FF",viewData.authenticationBgImgUrl ?: "", {
                AuthenticationUtil.authentication(context,viewData.themeColor  ?: "#2856FF",viewData.authenticationBgImgUrl ?: "",{ isCallback, isAudit ->
                    if (isCallback){
                        if (isAudit) {
                            AuthenticationResultDialog(
                                context,
                                "恭喜您认证成功",
                                "您可以开始五子棋啦！",
                                viewData.authenticationSuccessImgUrl ?: "",
                                viewData.themeColor ?: "#2856FF",
                                {
                                    // The action is handed to the success dialog as its callback,
                                    // so it runs only through that dialog.
                                    action()
                                }
                            ).show()
                        } else {
                            // The refusal and failure dialogs get empty callbacks, so the action
                            // is not run on those paths.
                            AuthenticationResultDialog(
                                context,
                                "很抱歉",
                                "您未满18岁，无法使用该功能，感谢您的理解～",
                                viewData.authenticationIsNotAuditImgUrl ?: "",
                                viewData.themeColor ?: "#2856FF",
                                {
                                }
                            ).show()
                        }
                    } else {
                        AuthenticationResultDialog(
                            context,
                            "很遗憾认证失败",
                            "请检查您的认证信息并重新尝试！",
                            viewData.authenticationFailureImgUrl ?: "",
                            viewData.themeColor ?: "#2856FF",
                            {
                            }
                        ).show()
                    }

                })
            })
            dialog.show()
        }
    }
}
