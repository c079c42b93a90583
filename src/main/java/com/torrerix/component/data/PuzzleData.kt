/*
 * Pairs a mutable index with a Bitmap; both can be reassigned.
 */
package com.torrerix.component.data

import android.graphics.Bitmap

data class PuzzleData(var index:Int,var bitmap:Bitmap) {

}
