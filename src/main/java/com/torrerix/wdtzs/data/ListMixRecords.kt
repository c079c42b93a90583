package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 拌成结果查询 */
suspend fun WdtzsRepository.listMixRecords(): List<WdtzsMixRecordEntity> =
    withContext(Dispatchers.IO) { dao.listMixRecords() }
