/*
 * Sends key, page and size to the split-data path and turns the returned JSON array into typed
 * items for one widget's LiveData. The two fields are the targets for the two widget types. The
 * caller picks the field and the matching clazz, and T ties them together at compile time.
 */
package com.torrerix.component.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.CleverSmartSayingShowData
import com.torrerix.component.data.JourneyWestQuestionData
import com.torrerix.component.net.NetUtil

import org.json.JSONObject

/**
 * Server data of the JSON widgets, one LiveData per widget.
 */
class JsonViewModel : ViewModel() {

    val cleverSmartLiveData = MutableLiveData<List<CleverSmartSayingShowData>>()

    val journeyWestQueLiveData = MutableLiveData<List<JourneyWestQuestionData>>()

    /**
     * Fetches one page (1-based) of size items of the data set named key. The answer's body is a
     * JSON array of clazz; it is posted to liveData. On an error or a non-2xx answer nothing is
     * posted.
     */
    fun <T> requestSplitData(
        key: String,
        page: Int,
        size: Int,
        clazz: Class<T>,
        liveData: MutableLiveData<List<T>>
    ) {
        val params = JSONObject()
        params.put("key", key)
        params.put("page", page)
        params.put("size", size)
        // The path on the component host is this program's choice; the maker's server is not
        // known from the code.
        NetUtil.getRequest("${ComponentApi.host}$SPLIT_DATA_PATH", params, JsonArray::class.java) { array ->
            if (array != null) {
                val gson = Gson()
                // An empty array posts an empty list, while a failure posts nothing and observers
                // keep their previous value. If any element does not fit clazz, Gson throws and
                // nothing is posted for that page.
                liveData.postValue(array.map { gson.fromJson(it, clazz) })
            }
        }
    }

    companion object {
        private const val SPLIT_DATA_PATH = "/component/api/splitData"
    }
}
