/*
 * Supplies WdtzsMixFragment as the root page that the WdtzsHostFragment base asks for.
 */
package com.torrerix.wdtzs.ui.mix

import com.torrerix.wdtzs.ui.common.WdtzsHostFragment

class WdtzsMixHostFragment : WdtzsHostFragment() {
    override fun createRootFragment() = WdtzsMixFragment()
}
