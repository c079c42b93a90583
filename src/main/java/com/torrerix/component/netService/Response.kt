/*
 * Generic envelope pairing a status code and message with typed data.
 */
package com.torrerix.component.netService

data class Response<T>(
    val code: Int,
    val message: String,
    val data: T
)
