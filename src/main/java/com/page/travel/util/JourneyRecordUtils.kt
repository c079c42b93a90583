/*
 * Keeps each travel project's budget and money records as one JSON string in KVUtil, under the
 * project id plus "_journey_record". Every operation reads that string and parses it with
 * GsonUtils. Changes edit the parsed object and write the whole JSON back, so concurrent calls can
 * overwrite each other's edits.
 */
package com.page.travel.util

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.GsonUtils
import com.page.travel.bean.LocalSaveItemJourneyMoneyRecordBean
import com.page.travel.bean.LocalSaveJourneyMoneyRecordBean
import com.branevan.game.utils.util.KVUtil

object JourneyRecordUtils {

    /**
     * Required because removeIf on Java collections exists only from API 24. Nothing is written
     * when no record string is stored.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun delete(context:Context,travelProjectId:String,recordId:String){
        val recordInfo = KVUtil.getInstance(context).getString(travelProjectId+ "_journey_record", "")
        if (!recordInfo.isNullOrBlank()){
            val parseRecordInfo = GsonUtils.fromJson(recordInfo, LocalSaveJourneyMoneyRecordBean::class.java)
            parseRecordInfo.journeyMoneyRecordList.removeIf { it.recordId == recordId }
            val toJson = GsonUtils.toJson(parseRecordInfo)
            KVUtil.getInstance(context).putString(travelProjectId+ "_journey_record",toJson)
        }
    }

    fun get(context:Context,travelProjectId:String):LocalSaveJourneyMoneyRecordBean{
        val recordInfo = KVUtil.getInstance(context).getString(travelProjectId+ "_journey_record", "")
        // With nothing stored, returns an unsaved bean built from the project id alone.
        return if (recordInfo.isNullOrBlank()){
            LocalSaveJourneyMoneyRecordBean(travelProjectId)
        }else{
            GsonUtils.fromJson(recordInfo, LocalSaveJourneyMoneyRecordBean::class.java)
        }
    }

    fun save(context:Context,travelProjectId:String,allBudget:String?,newRecord: LocalSaveItemJourneyMoneyRecordBean?){
        val recordInfo = KVUtil.getInstance(context).getString(travelProjectId+ "_journey_record", "")
        if (recordInfo.isNullOrBlank()){
            // The first save creates the bean with the given budget and a list holding the record,
            // or an empty list when the record is null.
            val saveApply = LocalSaveJourneyMoneyRecordBean(travelProjectId, allBudget, if(newRecord == null){ arrayListOf() } else{ arrayListOf(newRecord)})
            val toJson = GsonUtils.toJson(saveApply)
            KVUtil.getInstance(context).putString(travelProjectId+ "_journey_record",toJson)
        }else{
            val parseRecordInfo = GsonUtils.fromJson(recordInfo, LocalSaveJourneyMoneyRecordBean::class.java)
            // A null argument leaves that part unchanged, so save(context, id, budget, null) only
            // updates the budget. Records are appended without checking for duplicate ids.
            if (allBudget != null){
                parseRecordInfo.journeyAllBudget = allBudget
            }
            if (newRecord != null){
                parseRecordInfo.journeyMoneyRecordList.add(newRecord)
            }
            val toJson = GsonUtils.toJson(parseRecordInfo)
            KVUtil.getInstance(context).putString(travelProjectId+ "_journey_record",toJson)
        }
    }
}
