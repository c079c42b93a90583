/*
 * Supplies WdtzsHomeFragment as the root page that the WdtzsHostFragment base asks for.
 */
package com.torrerix.wdtzs.ui.home

import com.torrerix.wdtzs.ui.common.WdtzsHostFragment

class WdtzsHomeHostFragment : WdtzsHostFragment() {
    override fun createRootFragment() = WdtzsHomeFragment()
}
