/*
 * Atomically replaces a state flow value by retrying compareAndSet, so block may run more than
 * once.
 */
package com.torrerix.component.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

inline fun <T> MutableStateFlow<T>.update(block: (T) -> T) {
    var value: T
    do {
        value = this.value
    } while (!this.compareAndSet(value, block(value)))
}
