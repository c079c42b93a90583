package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsFailureEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 失败记录库查询 */
suspend fun WdtzsRepository.listFailures(): List<WdtzsFailureEntity> =
    withContext(Dispatchers.IO) { dao.listFailures() }
