/*
 * Maps every catalog record from the DAO to a catalog item.
 */
package com.torrerix.wdtzs.data

suspend fun WdtzsRepository.listCatalog(): List<SeasoningCatalogItem> = WdtzsRepository.dao.listCatalog().map { WdtzsRepository.toCatalogItem(it) }
