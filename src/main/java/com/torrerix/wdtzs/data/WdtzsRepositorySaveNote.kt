/*
 * Inserts a saved note through the DAO on the IO dispatcher and returns the Long from that insert.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WdtzsRepository.saveNote(note: WdtzsSavedNoteEntity): Long = withContext(Dispatchers.IO) {
    dao.insertNote(note)
}
