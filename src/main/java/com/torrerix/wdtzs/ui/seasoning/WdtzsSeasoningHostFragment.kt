/*
 * Supplies WdtzsSeasoningFragment as the root page that the WdtzsHostFragment base asks for.
 */
package com.torrerix.wdtzs.ui.seasoning

import com.torrerix.wdtzs.ui.common.WdtzsHostFragment

class WdtzsSeasoningHostFragment : WdtzsHostFragment() {
    override fun createRootFragment() = WdtzsSeasoningFragment()
}
