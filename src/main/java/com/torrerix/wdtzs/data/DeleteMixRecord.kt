/*
 * Runs the DAO delete by id on the IO dispatcher, keeping the database call off the caller's
 * thread.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 删除调配记录。 */
suspend fun WdtzsRepository.deleteMixRecord(id: Long): Unit = withContext(Dispatchers.IO) {
    WdtzsRepository.dao.deleteMixRecord(id)
}
