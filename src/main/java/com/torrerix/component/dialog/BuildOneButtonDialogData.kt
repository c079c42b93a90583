/*
 * One-button dialog settings; margin defaults to 26 and button text to 确定.
 */
package com.torrerix.component.dialog

data class BuildOneButtonDialogData(
        var horizontalMargin: Int = 26,
        var themeColor: String,
        var title: String,
        var content: String,
        var btntext:String = "确定"
)
