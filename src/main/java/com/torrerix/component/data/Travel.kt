package com.torrerix.component.data

import java.io.Serializable

/**
 * A travel entry of the search and collect lists in JsonViewLiveData. Nothing in this program
 * reads a field of it.
 */
class Travel : Serializable
