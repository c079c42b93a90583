package com.torrerix.component.tools

import com.branevan.game.utils.util.KVUtil
import com.google.gson.Gson

/** A page holding only [widget] with [dataJson] as its data. */
fun widgetPage(widget: String, dataJson: String): String = Gson().toJson(
    mapOf("widget" to "LinearLayout", "children" to listOf(mapOf("widget" to widget, "properties" to listOf(
        mapOf("name" to "layout_width", "value" to "match_parent", "type" to "string"),
        mapOf("name" to "data_json", "value" to dataJson, "type" to "string"))))))

/** KVUtil keeps its first application's store for the JVM; each test starts on a fresh one. */
fun freshKV() {
    KVUtil::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
