package com.torrerix.component.annotation

/**
 * Marks the method ClickUtils calls on a click; clicks on the same view closer together than
 * interval milliseconds are dropped.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val interval: Long = 1000)
