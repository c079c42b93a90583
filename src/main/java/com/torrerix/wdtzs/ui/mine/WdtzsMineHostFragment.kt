/*
 * Supplies WdtzsMineFragment as the root page that the WdtzsHostFragment base asks for.
 */
package com.torrerix.wdtzs.ui.mine

import com.torrerix.wdtzs.ui.common.WdtzsHostFragment

class WdtzsMineHostFragment : WdtzsHostFragment() {
    override fun createRootFragment() = WdtzsMineFragment()
}
