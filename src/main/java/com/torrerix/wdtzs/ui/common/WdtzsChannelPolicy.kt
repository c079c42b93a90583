/*
 * Reports whether feedback and privacy settings are hidden, based on the channel read from
 * PageHandler.
 */
package com.torrerix.wdtzs.ui.common

import com.branevan.audit.api.PageHandler

private const val CHANNEL_HIDE_FEEDBACK_AND_PRIVACY_SETTINGS = "104"

fun wdtzsShouldHideFeedbackAndPrivacySettings(): Boolean {
    // A missing listener or channel gives false, and whitespace around the channel is trimmed
    // before the exact comparison.
    return PageHandler.pageActionListener?.getApkChannel()?.trim() == CHANNEL_HIDE_FEEDBACK_AND_PRIVACY_SETTINGS
}
