package com.torrerix.component.data

/**
 * Body of the image classification request: the picture as Base64.
 */
data class ScanRequest(
    val image: String
)
