/*
 * Checks the launcher's five bottom tabs and back navigation. host finds the single
 * WdtzsEntryFragment and then the fragment in its content container. shown reads the fragment
 * inside that host's own container, so the tests see which tab root sits two fragment levels down.
 * tearDown resets the process-wide repository and shared screen state after every test.
 */
package com.torrerix.wdtzs

import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obraren.game.commongamenew.activity.TransferActivity
import com.torrerix.wdtzs.ui.home.WdtzsHomeFragment
import com.torrerix.wdtzs.ui.mine.WdtzsMineFragment
import com.torrerix.wdtzs.ui.mix.WdtzsMixFragment
import com.torrerix.wdtzs.ui.recipes.WdtzsRecipesFragment
import com.torrerix.wdtzs.ui.seasoning.WdtzsSeasoningFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WdtzsEntryFragmentTest {

    @After
    fun tearDown() = resetWdtzs()

    private fun TransferActivity.host(): Fragment =
        supportFragmentManager.fragments.single { it is WdtzsEntryFragment }
            .childFragmentManager.findFragmentById(R.id.layout_wdtzs_fragment_content)!!

    private fun TransferActivity.shown(): Fragment? =
        host().childFragmentManager.findFragmentById(R.id.layout_wdtzs_host_content)

    @Test
    fun launcherShowsFiveTabsAndEachOpensItsRootScreen() {
        val a = launchApp()
        val menu = a.findViewById<BottomNavigationView>(R.id.bnv_wdtzs_bottom_nav).menu
        // The tab titles must appear in menu order and match the five tab strings.
        assertEquals(
            listOf(R.string.wdtzs_tab_home, R.string.wdtzs_tab_recipes, R.string.wdtzs_tab_mix, R.string.wdtzs_tab_seasoning, R.string.wdtzs_tab_mine).map(a::getString),
            (0 until menu.size()).map { menu.getItem(it).title.toString() },
        )
        assertTrue(a.shown() is WdtzsHomeFragment)
        // Home comes last, so the loop also checks that returning to the first tab shows its root
        // again. Every tab must show some text.
        mapOf(
            R.id.nav_wdtzs_recipes to WdtzsRecipesFragment::class.java,
            R.id.nav_wdtzs_mix to WdtzsMixFragment::class.java,
            R.id.nav_wdtzs_seasoning to WdtzsSeasoningFragment::class.java,
            R.id.nav_wdtzs_mine to WdtzsMineFragment::class.java,
            R.id.nav_wdtzs_home to WdtzsHomeFragment::class.java,
        ).forEach { (tab, root) ->
            a.openTab(tab)
            assertEquals(root, a.shown()!!.javaClass)
            assertTrue(a.texts().isNotEmpty())
        }
    }

    @Test
    fun backClosesTheSubpageOpenedFromATab() {
        val a = launchApp()
        // Opening the calculator from home adds one entry to the host's child back stack and shows
        // the back arrow. Back must pop it and return to home without finishing the activity.
        a.click("比例计算器")
        assertTrue("←" in a.texts())
        assertEquals(1, a.host().childFragmentManager.backStackEntryCount)
        a.back()
        assertFalse("←" in a.texts())
        assertTrue(a.shown() is WdtzsHomeFragment)
        assertFalse(a.isFinishing)
    }
}
