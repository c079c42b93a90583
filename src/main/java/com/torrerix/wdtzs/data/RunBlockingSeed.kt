/*
 * Blocks the calling thread until the repository's seeding step finishes.
 */
package com.torrerix.wdtzs.data

/** 同步初始化数据库种子。 */
fun runBlockingSeed() {
    kotlinx.coroutines.runBlocking {
        WdtzsRepository.seedIfNeeded()
    }
}
