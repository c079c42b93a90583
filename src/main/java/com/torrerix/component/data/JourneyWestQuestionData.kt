/*
 * Mutable question and answer default empty; options has no default, so callers must supply it.
 */
package com.torrerix.component.data

data class JourneyWestQuestionData(
    var question: String = "",
    var answer: String = "",
    var options: List<String>
) {

}
