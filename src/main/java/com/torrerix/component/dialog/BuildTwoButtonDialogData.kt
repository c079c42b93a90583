/*
 * Two-button dialog settings; only horizontalMargin has a default, 27.
 */
package com.torrerix.component.dialog

data class BuildTwoButtonDialogData(
		var themeColor:String,
		var title: String,
		var content: String,
		var cancelBtnText: String,
		var sureBtnText: String,
		var horizontalMargin: Int = 27
)
