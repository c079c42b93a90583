package com.torrerix.component.data

import java.io.Serializable

/**
 * Item a JSON list hands to the screen it opens, as the "adapter_bean" extra. No screen of this
 * program reads a field of it.
 */
class JsonAdapterBean : Serializable
