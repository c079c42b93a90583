/*
 * Aop.Builder collects BaseAnnotationHandler instances into one Aop, appending single handlers or
 * whole lists in call order, and build returns that same instance rather than a new one.
 */
package com.torrerix.component.aop

class Aop private constructor() {
    private var annotationHandlerList = mutableListOf<BaseAnnotationHandler>()
    fun init() {
        for (annotationHandler in annotationHandlerList) {

        }
    }

    class Builder {
        private val aop = Aop()

        fun addAnnotationHandler(annotationHandler: BaseAnnotationHandler): Builder {
            this.aop.annotationHandlerList.add(annotationHandler)
            return this
        }

        fun addAnnotationHandler(annotationHandlers: List<BaseAnnotationHandler>): Builder {
            this.aop.annotationHandlerList.addAll(annotationHandlers)
            return this
        }

        fun build(): Aop {
            return aop
        }
    }
}
