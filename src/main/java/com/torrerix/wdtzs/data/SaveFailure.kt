/*
 * Inserts a failure entity via the DAO on the IO dispatcher, returning the DAO's Long result.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsFailureEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 记录失败案例。 */
suspend fun WdtzsRepository.saveFailure(failure: WdtzsFailureEntity): Long = withContext(Dispatchers.IO) {
    WdtzsRepository.dao.insertFailure(failure)
}
