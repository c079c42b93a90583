/*
 * Data class pairing a non-null title with a non-null statement string.
 */
package com.torrerix.component.data

data class GreetingClassificationData(val title: String, val statement: String) {
}
