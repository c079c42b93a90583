/*
 * Holds an hour, minute and second as mutable Doubles, with no defaults.
 */
package com.torrerix.component.data

data class TimeInfoDouble(var hour: Double, var minute: Double, var second: Double)
