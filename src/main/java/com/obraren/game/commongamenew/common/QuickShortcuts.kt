/*
 * Publishes two dynamic launcher shortcuts and remembers which one opened the app. Each shortcut
 * opens TransferActivity with its own action and a launch-parameter extra. registerLaunchParam
 * later reads that same extra from whatever intent it is given and keeps it in launchParam.
 */
package com.obraren.game.commongamenew.common

import android.content.Intent
import android.os.Build

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.obraren.game.commongamenew.GameApplication
import com.obraren.game.commongamenew.R
import com.obraren.game.commongamenew.activity.TransferActivity

import unnamed.TextDecryptor

object QuickShortcuts {

    /**
     * Both shortcut intents and registerLaunchParam use this key, so changing it on one side alone
     * stops the value from reaching launchParam.
     */
    private val GameLaunchParamKey = TextDecryptor.decrypt("nKXgTLDZ","JC+ki7/1") //游戏参数 key 值

    /**
     * 保存游戏快捷入口配置参数
     */
    var launchParam = ""
        private set

    /**
     * If the intent lacks the extra, launchParam keeps its previous value (empty at first) and is
     * not cleared.
     */
    fun registerLaunchParam(intent: Intent) {
        intent.getStringExtra(GameLaunchParamKey)?.apply {
            launchParam = this
        }
    }

    /**
     * 设置快捷入口
     */
    fun registerUnInstallQuickShortcuts() {
        // Dynamic shortcuts need API 25 (N_MR1), so on older devices nothing is published.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val context = GameApplication.application.applicationContext
            // Size 2 must match the number of slots filled below, because requireNoNulls throws if
            // any slot is left null.
            val array = arrayOfNulls<ShortcutInfoCompat>(2)
            val webInfo = ShortcutInfoCompat.Builder(
                context,
                context.packageName + "_tiXian"
            )
                .setShortLabel(TextDecryptor.decrypt("uwQHNMXm","b9PFuhn4"))
                .setIcon(IconCompat.createWithResource(context, R.mipmap.img_shortcut_withdraw))
                .setIntent(Intent(context, TransferActivity::class.java).apply {
                    action = TextDecryptor.decrypt("v2iZU7KZ","DDqW9Zo8")
                    putExtra(GameLaunchParamKey, TextDecryptor.decrypt("JXSIvdGV","60PS4Ngu"))
                })
                .build()
            array[0] = webInfo

            // The id suffix differs from the first shortcut's, so the two entries stay separate.
            val testInfo = ShortcutInfoCompat.Builder(
                context,
                context.packageName + "_zhuanQian"
            )
                .setShortLabel(TextDecryptor.decrypt("LW0HK9SY","/lbIrq3/"))
                .setIcon(IconCompat.createWithResource(context, R.mipmap.img_shortcut_answer))
                .setIntent(Intent(context, TransferActivity::class.java).apply {
                    action = TextDecryptor.decrypt("6N7j4fmp","rt1O3fHs")
                    putExtra(GameLaunchParamKey, TextDecryptor.decrypt("XP6yecWv","ZmbI+wMw"))
                })
                .build()
            array[1] = testInfo

            val list = array.requireNoNulls().toList()
            // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts, so calling
            // this again swaps in the same two entries and does not add more.
            ShortcutManagerCompat.setDynamicShortcuts(context, list)
        }
    }
}
