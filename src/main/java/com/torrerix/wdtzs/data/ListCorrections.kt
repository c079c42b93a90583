/*
 * Reads all correction rules on the IO dispatcher and converts each DAO row into a CorrectionRule.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 纠偏（校正）库查询 */
suspend fun WdtzsRepository.listCorrections(): List<CorrectionRule> = withContext(Dispatchers.IO) {
    dao.listCorrections().map {
        // The arguments are positional, so their order must match the constructor's.
        CorrectionRule(
            it.correctionId,
            it.problemType,
            it.firstAction,
            it.secondAction,
            it.avoidAction,
            it.sceneNote
        )
    }
}
