/*
 * Groups profile fields as separate observable holders, each starting unset, so each field can be
 * watched or changed on its own.
 */
package com.torrerix.component.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * copy() shares the same holder objects, so a value set through a copy also shows in the original.
 */
data class UserProfile(
    val name: MutableLiveData<String?> = MutableLiveData(),
    val outDay: MutableLiveData<String?> = MutableLiveData(),
    val isSheng: MutableLiveData<Boolean?> = MutableLiveData(),
    val birthDay: MutableLiveData<String?> = MutableLiveData(),
    val gender: MutableLiveData<String?> = MutableLiveData(),
    val blood: MutableLiveData<String?> = MutableLiveData(),
    val xingzuo: MutableLiveData<String?> = MutableLiveData(),
)
