/*
 * Inserts a mix record via the DAO on the IO dispatcher, returning the DAO's Long result.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 记录调配底稿。 */
suspend fun WdtzsRepository.saveMixRecord(record: WdtzsMixRecordEntity): Long = withContext(Dispatchers.IO) {
    WdtzsRepository.dao.insertMixRecord(record)
}
