/*
 * Picks one random element from a list, or returns null if the list is empty.
 */
package com.torrerix.component.util.Ding

import kotlin.random.Random

object RefreshUtils {
    //随机刷新
    fun <T> Refresh(list: List<T>): T? {
        if (list.isEmpty()){return null}
        val randomIndex = Random.nextInt(until = list.size)
        return list[randomIndex]
    }
}
