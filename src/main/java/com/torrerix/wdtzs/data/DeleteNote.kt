/*
 * Deletes the note with the given id on the IO dispatcher.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WdtzsRepository.deleteNote(id: Long): Unit = withContext(Dispatchers.IO) {
    WdtzsRepository.dao.deleteNote(id)
}
