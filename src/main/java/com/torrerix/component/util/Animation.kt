/*
 * Holds one shared NavOptions: destinations slide in from the left and out to the right, and fade
 * on pop.
 */
package com.torrerix.component.util

import androidx.navigation.NavOptions

internal object Animation {
    val navOptions: NavOptions =
        NavOptions.Builder()
            .setEnterAnim(android.R.anim.slide_in_left)
            .setExitAnim(android.R.anim.slide_out_right)
            .setPopEnterAnim(android.R.anim.fade_in)
            .setPopExitAnim(android.R.anim.fade_out)
            .build()
}
