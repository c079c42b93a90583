/*
 * Pairs a fixed index with an ImageView; equality compares both properties.
 */
package com.torrerix.component.data

import android.widget.ImageView

data class PuzzleImgData(val index: Int, val image: ImageView) {
}
