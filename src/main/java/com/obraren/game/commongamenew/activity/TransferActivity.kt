/*
 * Hosts the entry fragment in the window's content area, after handing each launch intent to
 * QuickShortcuts.
 */
package com.obraren.game.commongamenew.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obraren.game.commongamenew.common.QuickShortcuts
import com.torrerix.wdtzs.WdtzsEntryFragment

/** 启动页：以调料工具的入口 Fragment 作为内容。 */
class TransferActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch from one of the app's shortcuts carries its game parameter.
        QuickShortcuts.registerLaunchParam(intent)
        // After recreation the fragment manager restores the entry itself.
        if (savedInstanceState == null) {
            // Without the check, every recreation would replace the restored fragment with a fresh
            // one and lose its state.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, WdtzsEntryFragment())
                .commit()
        }
    }
}
