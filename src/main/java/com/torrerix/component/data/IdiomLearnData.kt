/*
 * Data class wrapping one non-null resName string, so equality compares that name.
 */
package com.torrerix.component.data

data class IdiomLearnData(val resName: String) {
}
