/*
 * Passes the DAO's shopping-item list through unchanged, as database entities.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity

internal suspend fun WdtzsRepository.listShopping(): List<WdtzsShoppingItemEntity> = dao.listShopping()
