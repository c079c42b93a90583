package com.torrerix.wdtzs.ui.mix

import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WdtzsMixTabTest {
    @Test
    fun explore() {
        val a = launchApp().apply { openTab(R.id.nav_wdtzs_mix) }
        println("ROOT " + a.texts())
        a.click("生成比例：")
        println("RESULT " + a.texts())
        a.click("份量换算")
        println("SCALE " + a.texts())
        a.click("+")
        println("SCALE+ " + a.texts())
    }
}
