/*
 * Supplies WdtzsRecipesFragment as the root page that the WdtzsHostFragment base asks for.
 */
package com.torrerix.wdtzs.ui.recipes

import com.torrerix.wdtzs.ui.common.WdtzsHostFragment

class WdtzsRecipesHostFragment : WdtzsHostFragment() {
    override fun createRootFragment() = WdtzsRecipesFragment()
}
