/*
 * Carries a chosen picture's Uri, possibly null, with a success flag.
 */
package com.torrerix.component.util.fileSelection

import android.net.Uri

data class PictureResult(val uri: Uri?, val isSuccess: Boolean)
