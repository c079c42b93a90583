/*
 * Keeps three comma-joined string lists in KVUtil under the keys wantToVisit, wantToEat and
 * haveEaten, plus a note and a rating per food name. Each add or remove reads the stored string,
 * splits it on commas, edits the list and writes it back through StringUtils.listToString with a
 * comma separator. The getters return the split list directly.
 */
package com.torrerix.component.util

import android.content.Context
import com.branevan.game.utils.util.KVUtil

object TempleLikeUtils {
    fun addWantToVisit(context: Context,wantToVisit: String) {
        val wantToVisit1 = KVUtil.getInstance(context).getString("wantToVisit", "")!!;
        // An empty stored string splits into [""], and that blank entry stays at the end. Adding
        // "A" to "" stores "A,", and removing "A" again stores "".
        val wantToVisitSplit = wantToVisit1.split(",").toMutableList()
        if (!wantToVisitSplit.contains(wantToVisit)) {
            // New items go to the front and are skipped if already present. An item that contains
            // a comma would come back as several entries on the next read.
            wantToVisitSplit.add(0,wantToVisit)
        }
        KVUtil.getInstance(context).putString("wantToVisit",StringUtils.listToString(wantToVisitSplit,","))
    }

    fun removeWantToVisit(context: Context,wantToVisit: String) {
        val wantToVisit1 = KVUtil.getInstance(context).getString("wantToVisit", "")!!;
        val wantToVisitSplit = wantToVisit1.split(",").toMutableList()
        if (wantToVisitSplit.contains(wantToVisit)) {
            // Only the first match is removed, and add never stores a second copy of a name.
            wantToVisitSplit.remove(wantToVisit)
        }
        KVUtil.getInstance(context).putString("wantToVisit",StringUtils.listToString(wantToVisitSplit,","))
    }

    fun getWantToVisit(context: Context) :List<String>{
        val wantToVisit = KVUtil.getInstance(context).getString("wantToVisit", "")!!;
        // Returns [""] rather than an empty list when nothing is stored, and keeps the trailing
        // blank entry that adds leave behind.
        return wantToVisit.split(",")
    }

    fun addWantToEat(context: Context,wantToEat: String) {
        val wantToVisit = KVUtil.getInstance(context).getString("wantToEat", "")!!;
        val wantToVisitSplit = wantToVisit.split(",").toMutableList()
        if (!wantToVisitSplit.contains(wantToEat)) {
            wantToVisitSplit.add(0,wantToEat)
        }
        KVUtil.getInstance(context).putString("wantToEat",StringUtils.listToString(wantToVisitSplit,","))
    }

    fun removeWantToEat(context: Context,wantToEat: String) {
        val wantToVisit = KVUtil.getInstance(context).getString("wantToEat", "")!!;
        val wantToVisitSplit = wantToVisit.split(",").toMutableList()

            if (wantToVisitSplit.contains(wantToEat)) {
                wantToVisitSplit.remove(wantToEat)
            }

        KVUtil.getInstance(context).putString("wantToEat",StringUtils.listToString(wantToVisitSplit,","))
    }

    fun getWantToEat(context: Context) :List<String>{
        val wantToVisit = KVUtil.getInstance(context).getString("wantToEat", "")!!;
        return wantToVisit.split(",")
    }
    fun addHaveEaten(context: Context,haveEaten: String) {
        val wantToVisit = KVUtil.getInstance(context).getString("haveEaten", "")!!;
        val wantToVisitSplit = wantToVisit.split(",").toMutableList()
        if (!wantToVisitSplit.contains(haveEaten)) {
            wantToVisitSplit.add(0,haveEaten)
        }
        KVUtil.getInstance(context).putString("haveEaten",StringUtils.listToString(wantToVisitSplit,","))
    }

    fun removeHaveEaten(context: Context,haveEaten: String) {
        val wantToVisit = KVUtil.getInstance(context).getString("haveEaten", "")!!;
        val wantToVisitSplit = wantToVisit.split(",").toMutableList()

        if (wantToVisitSplit.contains(haveEaten)) {
            wantToVisitSplit.remove(haveEaten)
        }

        KVUtil.getInstance(context).putString("haveEaten",StringUtils.listToString(wantToVisitSplit,","))
    }

    fun getHaveEaten(context: Context) :List<String>{
        val wantToVisit = KVUtil.getInstance(context).getString("haveEaten", "")!!;
        return wantToVisit.split(",")
    }

    fun addOrUPdateEatenSense(footName:String,context: Context,sense:String) {
        // The key is the prefix with footName appended directly, so each name gets its own entry,
        // and removeHaveEaten does not clear it.
        KVUtil.getInstance(context).putString("haveEatenSense$footName",sense)
    }

    fun getEatenSense(footName:String,context: Context): String {
       return KVUtil.getInstance(context).getString("haveEatenSense$footName","")!!;
    }

    fun addOrUpdateEatenRating(footName:String,context: Context,rating:Float) {
        KVUtil.getInstance(context).putFloat("haveEatenRating$footName",rating)
    }

    fun getEatenRating(footName:String,context: Context): Float{
        // 0f is the default passed when no rating has been stored for footName.
        return KVUtil.getInstance(context).getFloat("haveEatenRating$footName", 0f);
    }
}
