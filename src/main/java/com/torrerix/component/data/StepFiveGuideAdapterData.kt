/*
 * Holds one guide entry's title and content text.
 */
package com.torrerix.component.data

data class StepFiveGuideAdapterData(
    var title: String,
    var content: String
)
