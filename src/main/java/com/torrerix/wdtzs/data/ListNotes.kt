package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 拌点笔记库：保存的拌点结果 */
suspend fun WdtzsRepository.listNotes(): List<WdtzsSavedNoteEntity> =
    withContext(Dispatchers.IO) { dao.listNotes() }
