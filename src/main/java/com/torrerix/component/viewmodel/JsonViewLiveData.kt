/*
 * A process-wide holder of LiveData channels shared between components. Reassigning either var
 * list drops the observers of the old instance.
 */
package com.torrerix.component.viewmodel

import androidx.lifecycle.MutableLiveData

import com.torrerix.component.data.Travel

object JsonViewLiveData {

    var searchLiveData = MutableLiveData<List<Travel>>()
    var collectLiveData = MutableLiveData<List<Travel>>()
    val civilLiveData = MutableLiveData<String>()
    val onHiddenLiveData = MutableLiveData<Boolean>()
    val onRewardLiveData = MutableLiveData<Boolean>()

}
