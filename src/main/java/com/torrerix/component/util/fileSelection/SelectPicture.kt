/*
 * Defines an ActivityResultContract that picks an image. Register it with
 * registerForActivityResult and launch it with null or Unit; the caller gets a PictureResult.
 */
package com.torrerix.component.util.fileSelection

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Lets the user pick one image through the system's content picker. The input is unused; the
 * result is successful with the picked uri, or not successful with none when the pick is left.
 */
class SelectPicture : ActivityResultContract<Unit?, PictureResult>() {

    override fun createIntent(context: Context, input: Unit?): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PictureResult {
        // A cancel and an OK result with no data both give a null uri, so the success flag is
        // simply uri != null.
        val uri = if (resultCode == Activity.RESULT_OK) intent?.data else null
        return PictureResult(uri, uri != null)
    }
}
