/*
 * Base for handlers that pair a target class with annotation types and handle a list of classes.
 */
package com.torrerix.component.aop

import java.lang.annotation.Annotation

abstract class BaseAnnotationHandler(
    open val classTarget: Class<*>,
    open val annotationTarget: List<Class<out Annotation>>
) {
    abstract fun handle(element: List<Class<*>>)
}
