/*
 * Process-wide holder for the current recipe filter and search keyword; clear restores both
 * defaults.
 */
package com.torrerix.wdtzs.ui.recipes

import com.torrerix.wdtzs.data.RecipeFilter

object WdtzsRecipeFilterState {
    var filter: RecipeFilter = RecipeFilter()
    var searchKeyword: String = ""

    fun clear() {
        filter = RecipeFilter()
        searchKeyword = ""
    }
}
