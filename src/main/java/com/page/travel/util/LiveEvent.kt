/*
 * Holds two process-wide MutableLiveData<Boolean> instances, shared by every caller because a
 * Kotlin object has one instance.
 */
package com.page.travel.util

import androidx.lifecycle.MutableLiveData

/**
 * Refresh signals from the list adapters to the travel screen: a money record was deleted, a
 * luggage item was checked.
 */
object LiveEvent {
    val updateJourneyRecordLiveData = MutableLiveData<Boolean>()

    val updateLuggageListLiveData = MutableLiveData<Boolean>()
}
