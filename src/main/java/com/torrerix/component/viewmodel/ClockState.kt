/*
 * Four fixed states for a clock: start, running, stop and pause.
 */
package com.torrerix.component.viewmodel

sealed class ClockState {
    object Start: ClockState()
    object Running: ClockState()
    object Stop: ClockState()
    object Pause: ClockState()
}
