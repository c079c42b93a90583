/*
 * Holds the plan screen's look fetched from the server and saves plan lists. getPlanHttpData sends
 * templateId to the component host and posts the parsed PlanConfig, or null, to planConfig.
 * savePlan writes the list to key-value storage as one JSON string.
 */
package com.torrerix.component.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.data.CalenderData
import com.torrerix.component.data.PlanConfig
import com.torrerix.component.net.NetUtil
import com.branevan.game.utils.util.KVUtil

import org.json.JSONObject

class CommonViewmodel : ViewModel() {

    /**
     * The plan screen's look from the server; null when the request failed.
     */
    val planConfig = MutableLiveData<PlanConfig?>()

    /**
     * Fetches the look of the plan template id and posts it to planConfig.
     */
    fun getPlanHttpData(id: String) {
        val params = JSONObject()
        params.put("templateId", id)
        // The path on the component host is this program's choice; the maker's server is not
        // known from the code.
        NetUtil.getRequest("${ComponentApi.host}$PLAN_CONFIG_PATH", params, PlanConfig::class.java) {
            // postValue works from any thread and delivers on the main thread. If several posts
            // come before it runs, observers get only the last.
            planConfig.postValue(it)
        }
    }

    /**
     * Stores the whole plan list as JSON under "planList", where PlanFragment reads it back.
     */
    fun savePlan(planList: List<CalenderData.Plan>, context: Context) {
        // Each call overwrites the whole stored string, so callers pass every plan and not only
        // the changed one.
        KVUtil.getInstance(context).putString("planList", Gson().toJson(planList))
    }

    companion object {
        private const val PLAN_CONFIG_PATH = "/component/api/planConfig"
    }
}
